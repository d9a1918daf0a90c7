package ru.aldera.hivetaxidriverapp.ribs.offer

import testing.await
import testing.signIn
import testing.HostActivity
import android.view.View
import android.media.SoundPool
import app.sound2.SoundPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowSoundPoolFd
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import app.offer.di.OfferScreen
import app.order2.TimedPriority
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

/**
 * On shift, the dispatcher offers an order: the offer card opens with its countdown under way, and
 * accepting it gives the order to this driver on the server; an offer plays its sound.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoundPoolFd::class])
class OfferAcceptTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun offerShowsItsCountdownAndIsAccepted() {
        signIn(app, server)
        app.driverState.carId = app.driverState.getCars().first().id
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The driver service opens the card on the offer; Robolectric plays the card's countdown
        // animation, and with it the offer's close timer, in one looper pass, so the card is looked
        // at and tapped from the bus as soon as the service has put it up.
        Robolectric.buildService(DriverService::class.java).create()
        var countdown: TimedPriority? = null
        val watcher = object {
            @Subscribe fun on(e: BusOrderOffer) {
                val router = Navigation.findRouter("TagOffer") as? OfferRouter ?: return
                // What the card's progress bar counts down from.
                countdown = (router.controller as OfferScreen).offerDetails
                activity.window.decorView.findViewById<View>(R.id.btn_offer_accept).performClick()
            }
        }
        app.bus.register(watcher)

        val orderId = server.state().orders.values.first { it.status == 1 && it.preorder != true }.id
        server.pushOffer(orderId, ServerState.WORKER_ID, 30)
        await("accepted") { server.state().calls("Order.offer.accept").isNotEmpty() }
        assertTrue(countdown!!.timestamp in 1..30_000)
        await("order taken") { server.state().order(orderId).driverId == ServerState.WORKER_ID }
        assertEquals(2, server.state().order(orderId).status)
    }

    @Test
    fun offerPlaysItsSound() {
        signIn(app, server)
        app.driverState.carId = app.driverState.getCars().first().id
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }
        Robolectric.buildActivity(HostActivity::class.java).setup()
        // The driver service's session starts the sound pool.
        Robolectric.buildService(DriverService::class.java).create()
        server.pushOffer(server.state().orders.values.first { it.status == 1 && it.preorder != true }.id, ServerState.WORKER_ID, 30)
        val pool = SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        await("offer sound") { shadowOf(pool.get(app.soundPlayer) as SoundPool).wasPathPlayed("sound") }
    }
}
