package ru.aldera.hivetaxidriverapp.ribs.registration

import testing.await
import testing.allowLocation
import testing.reach
import testing.tap
import testing.waitFor
import testing.touch
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowRetrofitPlatform
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * From a fresh install against the stand-in server: the launcher, login by phone with the code the
 * server sent, callsign and PIN (a wrong one refused) to Home; a wrong code; registration through
 * the steps to Home; the organization code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class RegistrationFlowTest {

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        App.stopDriving()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    /**
     * The activity the app opened last: [type], built from its intent. setup() runs the looper
     * between onStart and the window's attach (a phone does both in one go), so the stand-in holds
     * its answers meanwhile: one that came in between would find its screen not yet visible.
     */
    private fun <T : android.app.Activity> opened(type: Class<T>): T {
        var intent: android.content.Intent? = null
        await(type.simpleName) { shadowOf(application).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { intent = it } != null }
        return synchronized(server.state()) { Robolectric.buildActivity(type, intent).setup().get() }
    }

    /** The login button, once no progress covers it. */
    private fun mainButton(login: ActivityLogin): View? =
        login.findViewById<View>(R.id.login_main_button).takeIf { login.findViewById<View>(R.id.login_progressbar).visibility != View.VISIBLE }

    /** The launcher on a fresh install finds the hosts and opens the fleet list. */
    private fun launcher(): ActivityStartRegistration {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(application)
        Robolectric.buildActivity(ActivityStart::class.java).setup()
        val start = opened(ActivityStartRegistration::class.java)
        await("fleets") { start.findViewById<View>(R.id.preparing_login).isShown && !start.startRegProgressFrame.isShown }
        return start
    }

    /** A finger on the plate keyboard's key [code]. */
    private fun tapKey(keyboard: KeyboardView, code: Int) {
        val key = keyboard.keyboard.keys.first { it.codes[0] == code }
        val at = IntArray(2).also(keyboard::getLocationInWindow)
        touch(keyboard.rootView, at[0] + keyboard.paddingLeft + key.x + key.width / 2f, at[1] + keyboard.paddingTop + key.y + key.height / 2f, key)
    }

    /** The launcher on a fresh install -> fleet list -> login -> phone -> the code typed in. */
    private fun loginWith(code: String): ActivityLogin {
        val start = launcher()
        tap(start.findViewById(R.id.preparing_login))
        val login = opened(ActivityLogin::class.java)
        val field = login.findViewById<EditText>(R.id.login_phone_code)
        await("countries") { app.countriesStore().countries != null && field.isShown }
        field.setText(ServerState.PHONE.substring(1))
        tap(reach { mainButton(login) })
        await("code form") { login.findViewById<View>(R.id.login_counter_place).isShown }
        field.setText(code)
        tap(reach { mainButton(login) })
        return login
    }

    @Test
    fun loginCallsignAndPinOpenHome() {
        loginWith(ServerState.SMS_CODE)
        // The launcher again: a car's login asks for callsign and PIN.
        opened(ActivityStart::class.java)
        val pin = opened(ActivityInitPin::class.java)
        pin.findViewById<EditText>(R.id.callsign_value).setText(ServerState.CALLSIGN.toString())
        tap(reach { pin.findViewById<View>(R.id.send_fv_pin)?.takeIf { pin.findViewById<View>(R.id.ap_progress_frame).visibility != View.VISIBLE } })
        waitFor { pin.findViewById<View>(R.id.pin_value) }
        val pinValue = pin.findViewById<EditText>(R.id.pin_value)
        pinValue.setText("0000")
        pinValue.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await("refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Wrong PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        pinValue.setText(ServerState.PIN)
        pinValue.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Frames only as the clock moves: an endless view animation would otherwise keep idling
        // for ever (each frame moves Robolectric's clock on to the next one).
        ShadowChoreographer.setPaused(true)
        val main = opened(MainActivity::class.java)
        await("Home") { main.findViewById<View>(R.id.sw_home_shift)?.isShown == true }
    }

    @Test
    fun wrongCodeIsRefused() {
        val login = loginWith("0000")
        await("refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast())
        assertNull(app.identityStore.identity)
        assertEquals(false, login.isFinishing)
    }

    @Test
    fun registrationStepsSubmitADriverTheServerHolds() {
        val start = launcher()
        await("plate masks") { !app.registrationData().regNumFields.isNullOrEmpty() }
        tap(reach { start.findViewById<View>(R.id.preparing_reg) })
        val reg = opened(ActivityRegistration::class.java)
        reg.findViewById<EditText>(R.id.reg_step1_last_name).setText("Ivanov")
        reg.findViewById<EditText>(R.id.reg_step1_first_name).setText("Ivan")
        tap(reg.findViewById<View>(R.id.reg_step1_next))
        // The plate-mask dialog, then the plate keyboard (the plate field has the focus): its keys
        // type, its last key hides it.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById<LinearLayout>(R.id.mask_cont).getChildAt(0))
        val keyboard = reach { reg.findViewById<KeyboardView>(R.id.keyboardview) }
        for (c in "А123ВС77") tapKey(keyboard, c.code)
        tapKey(keyboard, Keyboard.KEYCODE_CANCEL)
        for (id in intArrayOf(R.id.reg_step2_brand, R.id.reg_step2_color, R.id.reg_step2_body_type)) {
            tap(reach { reg.findViewById<View>(id) })
            // A brand leads on to its models.
            for (pick in if (id == R.id.reg_step2_brand) 0..1 else 0..0) {
                val list = reach { reg.findViewById<ListView>(R.id.reg_list_data)?.takeIf { it.childCount > 1 } }
                val shown = list.adapter
                tap(list.getChildAt(1))
                waitFor { true.takeIf { reg.findViewById<ListView>(R.id.reg_list_data)?.adapter !== shown } }
            }
        }
        tap(reach { reg.findViewById<View>(R.id.reg_step2_next) })
        shadowOf(Looper.getMainLooper()).idle()
        reg.findViewById<EditText>(R.id.reg_step3_phone).setText("+7 900 555-00-11")
        tap(reg.findViewById<View>(R.id.reg_step3_send))
        await("code step") { reg.findViewById<View>(R.id.reg_step4_code) != null }
        reg.findViewById<EditText>(R.id.reg_step4_code).setText(ServerState.SMS_CODE)
        tap(reg.findViewById<View>(R.id.reg_step4_send))
        await("registered") { reg.isFinishing }

        val driver = server.state().drivers.values.single { it.lastName == "Ivanov" }
        assertEquals("А123ВС77", server.state().cars[driver.carIds.single()]!!.regnum)
        val form = server.state().submissions.values.single().asJsonObject
        assertEquals(2, form["modelId"].asInt)
        assertEquals(server.state().organization.id, form["fleetId"].asLong)
        assertEquals(server.state().accounts["79005550011"]!!.identity, app.identityStore.identity)
        // The answer names no owner: the driver's own account, so the launcher starts the session.
        opened(ActivityStart::class.java)
        await("session") { App.started }
        // Frames only as the clock moves (an endless view animation would idle for ever); only
        // now, as a frame held back would hold the launcher's answers behind its traversal.
        ShadowChoreographer.setPaused(true)
        val main = opened(MainActivity::class.java)
        await("Home") { main.findViewById<View>(R.id.sw_home_shift)?.isShown == true }
    }

    @Test
    fun organizationCodePicksTheServerList() {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        val activity = Robolectric.buildActivity(ActivityStartHiveTaxiDriverApp::class.java).setup().get()
        activity.findViewById<EditText>(R.id.pin_value).setText(ServerState.ORG_CODE.toString())
        tap(activity.findViewById<View>(R.id.send_pin))
        await("server list") { activity.isFinishing }
        assertEquals(listOf(server.hostPort()), app.apiProvider.centralLoginHelper.apiUrl)
        assertEquals(ActivityStart::class.java.name, shadowOf(application).nextStartedActivity.component!!.className)
    }
}
