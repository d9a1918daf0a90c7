// PENDING (not compiled): belongs in src/test/java/ru/aldera/hivetaxidriverapp/ribs/registration/ once
// App, AppComponent (+ component./di. aliases), ApiProvider, CentralLoginHelper, NetworkHelper, HRApi,
// ActivityStart, MainActivity, DriverService, WSSessionAuth and the bus events BusFValidatePin /
// BusForceUpdateApp / BusRestartWsSession compile (branches core, socket, start). On branch `reg` it ran
// green (5 tests) against throwaway stand-ins of exactly those classes, with this okhttp3 mockwebserver
// peer answering HRApi. At merge: build the HRApi the app uses against the stand-in server instead of the
// Retrofit below (hosts from config.Constants' setting), and let App.onCreate set the component.
// Note: outside Dalvik, Retrofit runs callbacks on OkHttp's thread; the app's Retrofit needs a main-
// looper callbackExecutor under Robolectric (see setUp).
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.driver.settings.SessionStore
import com.google.gson.JsonParser
import com.hivetaxi.driver.ostkovrov.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RegistrationFlowTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val submitted = CopyOnWriteArrayList<String>()
    private lateinit var session: SessionStore

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val url = request.requestUrl!!
                val body = when (url.encodedPath) {
                    "/api/driver-app/1.0/dict/countries" -> """{"result":[{"isoCode":"ru","phoneCode":"7","name":"Russia","phoneMask":"xxx xxx xx xx"}]}"""
                    "/api/driver-app/1.1/profile/register" -> """{"result":{}}"""
                    "/api/driver-app/1.1/profile/verify" ->
                        if (url.queryParameter("code") == "1234") """{"result":{"identity":"id-1","owner":"o","secret":"s-1"}}"""
                        else """{"error":{"code":"-40834","message":"Wrong code"}}"""
                    "/api/driver-app/1.0/dict/fleets" -> """{"result":[{"id":7,"name":"Fleet"}]}"""
                    "/api/driver-app/2.0/dict/car/reg-num-masks" -> """{"result":[{"id":1,"mask":"A999AA99"}]}"""
                    "/api/driver-app/1.0/dict/car/brands", "/api/driver-app/1.0/dict/car/models",
                    "/api/driver-app/1.0/dict/car/colors", "/api/driver-app/1.0/dict/car/body-types" -> """{"result":[{"id":1,"value":"One"},{"id":2,"value":"Two"}]}"""
                    "/api/driver-app/2.0/driver/submit" -> { submitted += request.body.readUtf8(); """{"result":{"id":55}}""" }
                    "/api/driver-app/1.0/driver/confirm" -> """{"result":{"identity":"id-2","secret":"s-2"}}"""
                    "/api/driver-app/1.0/car" -> """{"result":{"modelName":"Rio","brandName":"Kia","colorName":"White","regnum":"A123BC77"}}"""
                    "/api/driver-app/1.0/driver/find-driver" ->
                        if (url.queryParameter("callsign") == "201") """{"result":{"workerId":9,"name":"Ivan","lastName":"Ivanov","callsign":201}}"""
                        else """{"error":{"code":-40404,"message":"Driver not found"}}"""
                    "/api/driver/app/1.0/settings/connection" -> """{"urls":[{"url":"http://a/","prio":1},{"url":"http://b/","prio":5}]}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                // The car reply waits until the screen is up: the fragment drops replies while hidden.
                return MockResponse().setBody(body).apply { if (url.encodedPath.endsWith("/car")) setHeadersDelay(500, java.util.concurrent.TimeUnit.MILLISECONDS) }
            }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        session = SessionStore(context)
        val driverState = app.driver.settings.DriverState(context)
        val api = Retrofit.Builder().baseUrl(server.url("/")).callbackExecutor { android.os.Handler(Looper.getMainLooper()).post(it) }.addConverterFactory(GsonConverterFactory.create()).build().create(HRApi::class.java)
        val helper = CentralLoginHelper()
        val bus = HiveBus()
        val provider = object : ApiProvider {
            override fun getHiveApi() = api
            override fun getCentralLoginHelper() = helper
        }
        App.instance.component = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java, di.AppComponent::class.java)) { _, m, _ ->
            when (m.returnType) {
                SessionStore::class.java -> session
                app.driver.settings.DriverState::class.java -> driverState
                HiveBus::class.java -> bus
                ApiProvider::class.java -> provider
                else -> null
            }
        } as component.AppComponent
    }

    @After
    fun tearDown() = server.shutdown()

    /** Lets the HTTP calls answer and their callbacks run on the main looper. */
    private fun settle() {
        var quiet = 0
        var seen = -1
        val until = System.currentTimeMillis() + 10000
        while (quiet < 20 && System.currentTimeMillis() < until) {
            Thread.sleep(25)
            val looper = shadowOf(Looper.getMainLooper())
            val busy = !looper.isIdle
            looper.idle()
            if (busy || requests.size != seen) quiet = 0 else quiet++
            seen = requests.size
        }
    }

    private fun loginTo(code: String): ActivityLogin {
        val activity = Robolectric.buildActivity(ActivityLogin::class.java, Intent().putExtra("mode_login", true)).setup().get()
        settle()
        activity.findViewById<EditText>(R.id.login_phone_code).setText("9123456789")
        activity.findViewById<TextView>(R.id.login_main_button).performClick()
        settle()
        activity.findViewById<EditText>(R.id.login_phone_code).setText(code)
        activity.findViewById<TextView>(R.id.login_main_button).performClick()
        settle()
        return activity
    }

    @Test
    fun loginWithTheSentCodeStoresTheIdentity() {
        val activity = loginTo("1234")
        assertEquals("id-1", session.identity)
        assertEquals("s-1", session.secret)
        assertEquals(ActivityStart::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongCodeIsRefused() {
        loginTo("9999")
        assertNull(session.identity)
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registrationStepsSubmitTheDriver() {
        val start = Robolectric.buildActivity(ActivityStartRegistration::class.java).setup().get()
        settle()
        start.findViewById<TextView>(R.id.preparing_reg).performClick()
        val reg = Robolectric.buildActivity(ActivityRegistration::class.java, shadowOf(start).nextStartedActivity).setup().get()
        settle()
        reg.findViewById<EditText>(R.id.reg_step1_last_name).setText("Ivanov")
        reg.findViewById<EditText>(R.id.reg_step1_first_name).setText("Ivan")
        reg.findViewById<TextView>(R.id.reg_step1_next).performClick()
        settle()
        // the plate-mask dialog
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<android.widget.LinearLayout>(R.id.mask_cont).getChildAt(0).performClick()
        settle()
        // the plate keyboard: focus opens it, its keys type into the field
        val plate = reg.findViewById<EditText>(R.id.step_two_reg_num)
        plate.requestFocus()
        assertEquals(android.view.View.VISIBLE, reg.findViewById<android.view.View>(R.id.activity_keyboardview).visibility)
        val kv = reg.findViewById<android.inputmethodservice.KeyboardView>(R.id.keyboardview)
        val m = android.inputmethodservice.KeyboardView::class.java.getDeclaredMethod("getOnKeyboardActionListener").apply { isAccessible = true }
        val keys = m.invoke(kv) as android.inputmethodservice.KeyboardView.OnKeyboardActionListener
        for (c in "A123BC77X") keys.onKey(c.code, null)
        keys.onKey(android.inputmethodservice.Keyboard.KEYCODE_DELETE, null)
        assertEquals("A123BC77", reg.findViewById<TextView>(R.id.reg_step2_reg_num_text).text.toString())
        keys.onKey(android.inputmethodservice.Keyboard.KEYCODE_CANCEL, null)
        assertEquals(android.view.View.GONE, reg.findViewById<android.view.View>(R.id.activity_keyboardview).visibility)
        for (id in intArrayOf(R.id.reg_step2_brand, R.id.reg_step2_color, R.id.reg_step2_body_type)) {
            reg.findViewById<TextView>(id).performClick()
            settle()
            val list = reg.findViewById<ListView>(R.id.reg_list_data)
            list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
            settle()
            if (id == R.id.reg_step2_brand) { // the model list follows the brand
                val models = reg.findViewById<ListView>(R.id.reg_list_data)
                models.performItemClick(models.adapter.getView(1, null, models), 1, 0)
                settle()
            }
        }
        reg.findViewById<TextView>(R.id.reg_step2_next).performClick()
        settle()
        reg.findViewById<EditText>(R.id.reg_step3_phone).setText("79123456789")
        reg.findViewById<TextView>(R.id.reg_step3_send).performClick()
        settle()
        reg.findViewById<EditText>(R.id.reg_step4_code).setText("1234")
        reg.findViewById<TextView>(R.id.reg_step4_send).performClick()
        settle()
        val form = JsonParser.parseString(submitted.single()).asJsonObject
        assertEquals("Ivanov", form["lastName"].asString)
        assertEquals("A123BC77", form["regNum"].asString)
        assertEquals(2, form["modelId"].asInt)
        assertEquals(7, form["fleetId"].asInt)
        assertEquals("id-2", session.identity)
    }

    @Test
    fun organizationCodePicksTheServerList() {
        config.Constants.centralServers = arrayOf(server.url("/").toString())
        val activity = Robolectric.buildActivity(ActivityStartHiveTaxiDriverApp::class.java).setup().get()
        activity.findViewById<EditText>(R.id.pin_value).setText("1234")
        activity.findViewById<TextView>(R.id.send_pin).performClick()
        settle()
        val helper = (App.instance.component as component.AppComponent).network.centralLoginHelper
        assertEquals(listOf("http://b/", "http://a/"), helper.urls)
    }

    @Test
    fun callsignAndPinOpenTheMainScreen() {
        val activity = Robolectric.buildActivity(ActivityInitPin::class.java).setup().get()
        settle()
        assertEquals("A 123 BC 77", activity.findViewById<TextView>(R.id.fvc_regnum_value).text.toString())
        activity.findViewById<EditText>(R.id.callsign_value).setText("201")
        activity.findViewById<TextView>(R.id.send_fv_pin).performClick()
        settle()
        assertEquals(9L, session.onBehalfWorkerId)
        val pin = activity.findViewById<EditText>(R.id.pin_value)
        pin.setText("1111")
        pin.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals("1111", session.driverPin)
        assertEquals(1, App.drivingStarted)
        (App.instance.component as component.AppComponent).hiveBus().post(ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin(null))
        settle()
        assertTrue(activity.isFinishing)
    }
}
