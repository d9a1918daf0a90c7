package ru.aldera.hivetaxidriverapp.ribs.settings

import testing.tap
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.SettingsComponentImpl
import app.di.SettingsPresenter
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import singlechoicedialog.SingleChoiceDialogPresenter
import testing.HostActivity
import testing.await
import testing.signIn

/**
 * The driver opens settings, picks a language (or a theme) in its dialog and confirms: the choice
 * is stored, and the language goes to the server with the next Session.auth.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    /** Opens settings as Home does and taps the row of the given kind; returns the dialog's items. */
    private fun openSettingsRow(row: Class<out SettingsAction>, dialogTag: String): Array<String> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = SettingsRouter(SettingsComponentImpl.Builder(app).build())
        router.interactor.attachRouter(router)
        Navigation.pushRouter(router, false)
        shadowOf(Looper.getMainLooper()).idle()
        val position = (router.controller as SettingsPresenter).getSettingsItems().indexOfFirst { row.isInstance(it) }
        val list = activity.container.findViewById<RecyclerView>(R.id.rv_view_settings)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        return (Navigation.findRouter(dialogTag)!!.controller as SingleChoiceDialogPresenter).items
    }

    private fun choose(index: Int) {
        val dialogList = Navigation.currentActivity!!.findViewById<RecyclerView>(R.id.rv_view_single_choice_dialog)
        dialogList.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        tap(dialogList.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<TextView>(R.id.rb_item_single_choice))
        tap(Navigation.currentActivity!!.findViewById<TextView>(R.id.tv_view_single_choice_dialog_ok))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chosenLanguageIsStoredAndSentToTheServer() {
        signIn(app, server)
        val languages = openSettingsRow(SettingsAction.LanguageSetting::class.java, "LanguageDialog")
        choose(languages.indexOf("English"))

        assertEquals("en", app.driverSettings.localeSettingsConfig)
        val auth = server.awaitCall("Session.auth", 2, 10_000)!!
        assertEquals("en", auth.params.asJsonObject["locale"].asString)
    }

    @Test
    fun chosenThemeIsStoredAndShownAfterTheScreenIsRebuilt() {
        val themes = openSettingsRow(SettingsAction.IntSetting::class.java, "ThemeDialog")
        val before = Navigation.currentActivity
        choose(1)

        assertEquals(2, app.driverSettings.driversScreenItem)
        await("recreated activity") { Navigation.currentActivity !== before }
        val row = (Navigation.findRouter("SettingsRouter")!!.controller as SettingsPresenter).getSettingsItems()
            .indexOfFirst { it is SettingsAction.IntSetting }
        await("rebuilt screen") {
            Navigation.currentActivity?.findViewById<RecyclerView>(R.id.rv_view_settings)
                ?.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.tv_item_settings_value)
                ?.text?.toString() == themes[1]
        }
    }
}
