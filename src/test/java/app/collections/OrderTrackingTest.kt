/*
 * Exercises the order tracker's timer and the ride tracker's GPX track files in the running app
 * under Robolectric. The first test stores a stage-7 order timed two hours back, listens on the
 * bus, starts the timer, and pumps the main looper until a confirmation event arrives. It then
 * keeps pumping a little longer to show the event comes only once. The other two tests open and
 * close tracks on the ride tracker and poll the tracks folder with waitFor, since the files are
 * written and zipped away from the test thread.
 */
package app.collections

import android.location.Location
import android.os.Looper
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder

/** The per-order services: the tracker's timer and the GPS track recorder. */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest {
    /**
     * These are getters rather than stored values, so App.instance is read each time one is used,
     * not when the test object is built.
     */
    private val component get() = App.instance.component
    private val tracker get() = component.getRideTracker()
    /**
     * The ride tracker writes trackN.gpx here while recording and trackN.zip once the track is
     * closed.
     */
    private val dir get() = File(App.instance.filesDir, "tracks")
    /**
     * The GPX assertions search for these exact coordinates as trkpt lat/lon text.
     */
    private val location = Location("gps").apply { latitude = 55.7558; longitude = 37.6173; accuracy = 5f }

    @Test
    fun waitingOrderPastItsFreeTimeAsksForConfirmation() {
        // An assigned order at stage 7 (waiting for the passenger) whose time was two hours ago.
        val json = """{"id":7,"status":7,"time":"${DateTime.now().minusHours(2)}",
            "route":{"route":[{"stringAddressSearch":"Lenina 1","point":{"point":{"type":"Point","coordinates":[37.61,55.75]}}}]}}"""
        component.getDriverState().chatStore.putOrder(Gson().fromJson(json, WS_Order::class.java), 2)
        val received = mutableListOf<Long>()
        // Otto finds handlers by the @Subscribe annotation and the parameter type, so on is called
        // for each BusNeedConfirmationOrder posted while this object is registered.
        val subscriber = object {
            @Subscribe
            fun on(event: BusNeedConfirmationOrder) {
                received.add(event.orderId)
            }
        }
        component.getBus().register(subscriber)
        val tracker = component.getOrderTracker()
        // Tracking state for order 7 is set up before the timer starts ticking.
        tracker.getOrCreateState(7)
        tracker.startTimer()
        try {
            val deadline = System.currentTimeMillis() + 5000
            // Each round sleeps 20 ms of real time and then idles the paused main looper, so
            // events posted there reach the subscriber; the loop gives up after 5 s.
            while (received.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Once per order: later ticks don't repeat it.
            Thread.sleep(1200)
            // idleFor also moves the looper's clock on by a second, so ticks scheduled on the main
            // thread get a chance to post a second event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            // Stopping in finally keeps a running timer from leaking into the next test when the
            // wait throws.
            tracker.stopTimer()
        }
        // Exact list equality fails both when no event arrived and when order 7 was reported
        // twice.
        assertEquals(listOf(7L), received)
    }

    @Test
    fun recordedRideIsZippedAsGpx() {
        // true opens the track, and waitFor holds off appending until the file already has its
        // trkseg header.
        tracker.saveTrack(9, true)
        waitFor { File(dir, "track9.gpx").let { it.exists() && it.readText().contains("<trkseg>") } }
        tracker.appendTrackPoint(9, location, System.currentTimeMillis())
        tracker.appendWaypoint(9, location, "Посадка", 50)
        // false closes the ride, and the tracker is then expected to zip the GPX and remove the
        // plain file.
        tracker.saveTrack(9, false)
        waitFor { File(dir, "track9.zip").exists() && !File(dir, "track9.gpx").exists() }

        // The zipped entry must be a complete document: the XML prolog, the point, the waypoint
        // with its comment and symbol 50, and the closing gpx tag.
        ZipFile(File(dir, "track9.zip")).use { zip ->
            val gpx = zip.getInputStream(zip.getEntry("track9.gpx")).bufferedReader().readText()
            assertTrue(gpx.startsWith("<?xml"))
            assertTrue(gpx.contains("<trkpt lat=\"55.7558\" lon=\"37.6173\">"))
            assertTrue(gpx.contains("<cmt>Посадка</cmt><sym>50</sym></wpt>"))
            assertTrue(gpx.trim().endsWith("</gpx>"))
        }
    }

    @Test
    fun rideStartedWhileTheLastIsArchivedKeepsItsPoints() {
        tracker.saveTrack(9, true)
        waitFor { File(dir, "track9.gpx").exists() }
        // One ride ends and the next begins at once, before the first is archived.
        tracker.saveTrack(9, false)
        // Track 10 is opened straight after track 9 is closed, while track 9 may still be in the
        // middle of being zipped.
        tracker.saveTrack(10, true)
        waitFor { File(dir, "track9.zip").exists() && File(dir, "track10.gpx").exists() }
        tracker.appendTrackPoint(10, location, System.currentTimeMillis())
        // The point for ride 10 must be in its own file, so archiving ride 9 did not remove or
        // take over track 10's file.
        assertTrue(File(dir, "track10.gpx").readText().contains("<trkpt lat=\"55.7558\" lon=\"37.6173\">"))
    }

    /**
     * Polls every 20 ms for up to 5 s, then asserts the condition once more, so a timeout fails on
     * its final value.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(condition())
    }
}
