/*
 * These tests work the settings screen by taps against a dispatch server started for each test,
 * reading stored values straight from the app's component. The order is always openHome, then
 * openSettingsRow, then choice and the dialog's OK. A language change rebuilds the activity, so
 * shownIn waits for the new MainActivity and hands it back. Later steps must use that new
 * activity, not the old one. A theme change also rebuilds the activity, and its test waits for
 * that directly.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.SettingsPresenter
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.texts
import testing.waitFor

/**
 * From Home's drawer the driver opens settings, picks a language (or a theme) in its choice
 * dialog and confirms: the choice is stored, and the language goes to the server with the next
 * Session.auth. The dialog keeps the pick until OK and closes on it. English then shows in settings
 * and Home, and Russian again once chosen back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class SettingsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * tearDown closes.
     */
    private val server = DispatchServer.start()
    /**
     * Gives direct access to driverSettings, where the chosen locale and theme are checked after
     * OK.
     */
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, so the next test does not start with this one's
        // driving state or open server.
        App.stopDriving()
        server.close()
    }

    /** Settings from Home's drawer, then the row of the given kind; returns the row's position. */
    private fun openSettingsRow(main: MainActivity, row: Class<out SettingsAction>): Int {
        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_settings) })
        // waitFor retries until the router exists; its controller is the presenter whose item list
        // gives the adapter positions.
        val settings = waitFor { Navigation.findRouter("SettingsRouter") }.controller as SettingsPresenter
        // isInstance also matches subclasses, so this finds the first item of that kind. With no
        // such item it is -1, and the view-holder lookup below finds nothing.
        val position = settings.getSettingsItems().indexOfFirst { row.isInstance(it) }
        // The view holder exists only once the list has laid out that position, so reach keeps
        // trying until it does.
        tap(reach { main.findViewById<RecyclerView>(R.id.rv_view_settings)?.findViewHolderForAdapterPosition(position)?.itemView })
        return position
    }

    /** After a language's OK: the rebuilt settings show [setting], and Home, back by the toolbar, shows [home]. */
    private fun shownIn(old: MainActivity, setting: String, home: String): MainActivity {
        // Compares identity: the language change replaces the activity, and only a different
        // instance shows that the rebuild happened.
        await("recreated activity") { Navigation.currentActivity !== old }
        val main = Navigation.currentActivity as MainActivity
        // Falls back to the whole window while the rebuilt settings list is not there yet.
        await("settings' text $setting") { setting in texts(main.findViewById<View>(R.id.rv_view_settings) ?: main.window.decorView) }
        // Uses the settings fragment's own toolbar button, so Home's button of the same id is not
        // tapped.
        tap(reach { main.findViewById<View>(R.id.fragment_settings_toolbar)?.findViewById<View>(R.id.toolbar_button_left) })
        // Both must hold: the settings router is gone, and Home shows the expected text.
        await("Home's text $home") { !Navigation.hasRouter("SettingsRouter") && home in texts(main.window.decorView) }
        return main
    }

    /**
     * Yields null while the dialog list is missing or has no matching row, so reach retries. A
     * missing list counts as zero children.
     */
    private fun choice(main: MainActivity, text: String): RadioButton = reach {
        val list = main.findViewById<RecyclerView>(R.id.rv_view_single_choice_dialog)
        (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) as RadioButton }.firstOrNull { it.text == text }
    }

    @Test
    fun chosenLanguageIsStoredSentToTheServerAndShown() {
        val main = openHome(server)
        openSettingsRow(main, SettingsAction.LanguageSetting::class.java)
        assertEquals(main.getString(R.string.view_settings_language_dialog_title), main.findViewById<TextView>(R.id.tv_view_single_choice_dialog_title).text)
        tap(choice(main, "English"))
        // The pick is only checked in the dialog; the stored locale stays "ru" until OK.
        assertTrue(choice(main, "English").isChecked)
        assertEquals("ru", app.driverSettings.localeSettingsConfig)
        tap(main.findViewById(R.id.tv_view_single_choice_dialog_ok))

        assertEquals("en", app.driverSettings.localeSettingsConfig)
        assertFalse(Navigation.hasRouter("LanguageDialog"))
        // Waits for the second Session.auth call, the one after the change; its params carry the
        // new locale.
        val auth = server.awaitCall("Session.auth", 2, 10_000)!!
        assertEquals("en", auth.params.asJsonObject["locale"].asString)

        val english = shownIn(main, "Language", "Orders")
        openSettingsRow(english, SettingsAction.LanguageSetting::class.java)
        tap(choice(english, "Русский"))
        tap(english.findViewById(R.id.tv_view_single_choice_dialog_ok))
        assertEquals("ru", app.driverSettings.localeSettingsConfig)
        // The English activity is the one replaced this time, so it is passed as the old one.
        shownIn(english, "Язык", "Заказы")
    }

    @Test
    fun chosenThemeIsStoredAndShownAfterTheScreenIsRebuilt() {
        val main = openHome(server)
        val row = openSettingsRow(main, SettingsAction.IntSetting::class.java)
        // Index 1 of the theme names; after OK it is stored as 2, as the next check shows.
        val night = main.resources.getStringArray(R.array.arrTheme)[1]
        tap(choice(main, night))
        tap(main.findViewById(R.id.tv_view_single_choice_dialog_ok))

        assertEquals(2, app.driverSettings.driversScreenItem)
        await("recreated activity") { Navigation.currentActivity !== main }
        // The rebuilt screen is a new activity, so the row is found again by the same position and
        // must show the chosen name.
        await("rebuilt screen") {
            Navigation.currentActivity?.findViewById<RecyclerView>(R.id.rv_view_settings)
                ?.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.tv_item_settings_value)
                ?.text?.toString() == night
        }
    }
}
