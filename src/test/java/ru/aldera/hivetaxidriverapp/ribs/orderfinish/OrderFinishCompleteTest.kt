package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import testing.tap
import testing.await
import testing.signIn
import testing.HostActivity
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.os.Looper
import android.widget.TextView
import app.formatting.PriceFormatter
import app.trip.TripComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

/**
 * A ride under way runs the taximeter on the order's tariff; the receipt sheet shows the order's
 * total and its finish button completes the order on the server with the taximeter's track and
 * that total; the ride's track then reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class OrderFinishCompleteTest {

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.orderTracker.stopTimer()
        app.locationController.stopLocationProvider()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun finishCompletesTheRideOnTheServerWithTheShownTotal() {
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 4
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The driver service keeps the session's online flag: estimates and completion go online.
        Robolectric.buildService(DriverService::class.java).create()
        signIn(app, server)
        // The tracker starts once the order is in the app: a tick that falls between the order
        // view's getOrCreateState and putOrder drops the order's tracking for good.
        await("assigned order") { app.driverState.chatStore.findOrder(order.id) != null }
        // As the driving session does: location and the order tracker.
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.locationController.startLocationProvider(0)
        app.orderTracker.startTimer()
        shadowOf(Looper.getMainLooper()).idle()
        // The driver at the pickup point in Kovrov.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.3571; longitude = 41.3168; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        await("running taximeter") { app.driverState.chatStore.findOrder(order.id)?.quanetroState?.get() != null }
        // While the session is online, the server gets the driver's position.
        await("position on the server") { server.state().drivers[ServerState.WORKER_ID]!!.position?.get(0) == 56.3571 }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As the taximeter's finish button opens it.
        val router = OrderFinishRouter(TripComponentImpl.Builder(app).withOrderId(order.id).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        shadowOf(Looper.getMainLooper()).idle()

        val total = activity.container.findViewById<TextView>(R.id.tv_view_order_finish_total)
        await("receipt") { total.text.isNotEmpty() }
        tap(activity.container.findViewById<TextView>(R.id.btn_view_order_finish))

        val call = server.awaitCall("Order.complete", 1, 5000)
        assertTrue(call.params.toString(), call.params.asJsonObject.getAsJsonObject("quanetro").getAsJsonArray("ordinary").size() > 0)
        await("completed order") { server.state().order(order.id).status == 5 }
        assertEquals(PriceFormatter.format(server.state().order(order.id).finalCost, "₽"), total.text.toString())
        await("track") { server.state().tracks.containsKey(order.id) }
    }
}
