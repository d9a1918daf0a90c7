package ru.aldera.hivetaxidriverapp.ribs.offer

import android.media.SoundPool
import android.os.Looper
import android.view.View
import app.sound2.SoundPlayer
import org.robolectric.Shadows.shadowOf
import shadows.ShadowSoundPoolFd
import app.offer.di.OfferScreen
import app.order2.TimedPriority
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * On shift, the dispatcher offers an order: the offer card opens with its countdown under way, and
 * the driver's tap on its accept card gives the order to this driver on the server; the offer plays
 * its sound. Two sounds loading at once each keep their own key and replay flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class, ShadowSoundPoolFd::class])
class OfferAcceptTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun offerShowsItsCountdownAndIsAccepted() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        // The driver service opens the card on the offer.
        Robolectric.buildService(DriverService::class.java).create()
        var countdown: TimedPriority? = null
        val watcher = object {
            @Subscribe fun on(e: BusOrderOffer) {
                val router = Navigation.findRouter("TagOffer") as? OfferRouter ?: return
                // What the card's progress bar counts down from.
                countdown = (router.controller as OfferScreen).offerDetails
            }
        }
        app.bus.register(watcher)

        val orderId = server.state().orders.values.first { it.status == 1 && it.preorder != true }.id
        // Frames only as the clock moves: the card's 30 s countdown would otherwise run out in one
        // idle (each frame moves Robolectric's clock on to the next one) and close the offer; the
        // tap's click then waits for the next frame.
        ShadowChoreographer.setPaused(true)
        server.pushOffer(orderId, ServerState.WORKER_ID, 30)
        tap(reach { main.findViewById<View>(R.id.btn_offer_accept)?.takeIf { it.isEnabled } })
        waitFor { server.state().calls("Order.offer.accept").firstOrNull() }
        // 30 s, or 31 while the app's clock (whole seconds, ticking) is a tick behind the server's.
        assertTrue(countdown!!.timestamp in 1..31_000)
        await("order taken") { server.state().order(orderId).driverId == ServerState.WORKER_ID }
        assertEquals(2, server.state().order(orderId).status)
        // The driver service's session started the sound pool; the offer played its sound.
        val pool = SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        assertTrue(shadowOf(pool.get(app.soundPlayer) as SoundPool).wasPathPlayed("sound"))
    }

    @Test
    fun twoSoundsLoadingAtOnceKeepTheirOwnKeys() {
        val player = app.soundPlayer
        player.initPool()
        player.play("order_offer1", replay = true)
        player.play("push_sound")
        shadowOf(Looper.getMainLooper()).idle()
        val sounds = SoundPlayer.getSoundMap(player)
        assertEquals(player.getSoundUri("order_offer1") to true, sounds["order_offer1"]?.let { it.uri to it.isReplay })
        assertEquals(player.getSoundUri("push_sound") to false, sounds["push_sound"]?.let { it.uri to it.isReplay })
    }
}
