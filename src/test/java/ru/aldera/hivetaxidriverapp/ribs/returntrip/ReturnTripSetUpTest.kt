package ru.aldera.hivetaxidriverapp.ribs.returntrip

import testing.tap
import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Looper
import android.widget.TextView
import app.returntrip.ReturnTripComponentImpl
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

/**
 * The driver opens return trip as Home does, picks an address on the map picker, confirms it and
 * agrees in the dialog: ReturnTrip.setUp reaches the server with that address, and on its reply
 * the address is kept as the driver's return address.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnTripSetUpTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    private fun android.view.View.pickerView(): ChooseAddressView? = when (this) {
        is ChooseAddressView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).pickerView() }
        else -> null
    }

    @Test
    fun pickedAddressIsSetUpOnServerAndKept() {
        signIn(app, server)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As Home's return-trip button does when return trip is enabled (type 1: pick an address).
        val router = ReturnTripRouter(ReturnTripComponentImpl.Builder(app).setTripType(1).build())
        router.interactor.attachRouter(router)
        router.interactor.onInit()
        Navigation.push(router, false)

        assertTrue(Navigation.hasRouter(ChooseAddressRouter::class.simpleName!!))
        val picker = activity.container.pickerView()!!
        // A found address tapped in the picker's list, then the confirm button.
        val lenina = WS_Address(LatLng(56.3571, 41.3168), "Lenina 12").apply { isName = true }
        picker.onAddressSelected(lenina)
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.container.findViewById<android.view.View>(R.id.ib_choose_address_success))
        await("confirm dialog") { activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive) != null }
        tap(activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive))

        val call = server.awaitCall("ReturnTrip.setUp", 1, 5000)
        assertTrue(call.params.toString(), call.params.toString().contains("Lenina 12"))
        await("kept return address") { app.driverState.address?.stringAddressSearch == "Lenina 12" }
    }
}
