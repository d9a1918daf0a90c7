/*
 * Drives Home's drawer by taps to the settings list and then to the navigator picker, against a
 * fresh dispatch server for each test. The settings row is found through the settings presenter's
 * item list rather than a fixed position, and the store page is checked through the intent that
 * Robolectric records.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.SettingsPresenter
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor

/**
 * From Home's drawer, settings' navigator row opens the navigator picker under its toolbar; a
 * navigator that isn't installed offers its store page.
 */
@RunWith(RobolectricTestRunner::class)
class NavigatorsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and
     * tearDown closes it.
     */
    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        // Runs after every test, including failed ones: it stops the app's driving state first,
        // then closes the server.
        App.stopDriving()
        server.close()
    }

    @Test
    fun installRowOpensTheStorePage() {
        val main = openHome(server)
        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_settings) })
        val settings = reach { main.findViewById<RecyclerView>(R.id.rv_view_settings) }
        // The position comes from the presenter's items, so the test follows wherever
        // NavigatorSetting sits in the list; indexOfFirst yields -1 if there is none.
        val row = (Navigation.findRouter("SettingsRouter")!!.controller as SettingsPresenter).getSettingsItems()
            .indexOfFirst { it is SettingsAction.NavigatorSetting }
        // The RecyclerView only binds holders near the screen, so the row is scrolled into view
        // before reach looks for its holder; until then the lookup is null and reach retries.
        settings.scrollToPosition(row)
        tap(reach { settings.findViewHolderForAdapterPosition(row)?.itemView })

        assertTrue(reach { main.findViewById<View>(R.id.tb_view_navigator_apps) }.isShown)
        tap(reach { main.findViewById<View>(R.id.rv_view_navigator_apps)?.findViewById<View>(R.id.tv_item_navigator_app_install) })
        // nextStartedActivity is null until an activity start is recorded, so waitFor polls until
        // the install tap's intent arrives.
        val store = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The data string is passed as the assertion message, so a failure prints the URI that was
        // actually started.
        assertTrue(store.dataString, store.dataString!!.startsWith("market://details?id="))
    }
}
