package ru.aldera.hivetaxidriverapp.domain.quanetro

import android.location.Location
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.formatting.TimeUtils
import com.aldera.lib.tariff.ExplanationItem
import com.aldera.lib.tariff.ItemType
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem
import com.aldera.lib.tariff.builtin.ExplanationOfOptionItem
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import geo.polygon.PolygonRegistry
import java.math.BigDecimal
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import testing.await

/**
 * The taximeter of an order underway, driven the way the order tracker and the taximeter screen
 * drive it: RideState.startQuanetro creates it in QuanetroRegistry, GPS fixes feed the
 * QuanetroSession, the idle button pauses it, createContext prices the ride. The app clock it reads
 * keeps time when driving starts again.
 */
@RunWith(RobolectricTestRunner::class)
class QuanetroSessionTest {

    // City zone 100 (polygon 10). Included: 2 min and 1 km; 20/km up to 5 km, 10/km after; 5/min;
    // idle 3/min; distance rounded up to 0.5 km, time to 1 min, the fare to 10.
    private val tariff = """{"id":1,"typeId":2,"calcTypeId":4,"transferTypeId":0,
        "items":[{"typeId":3,"fixed":2},{"typeId":2,"fixed":1},{"typeId":24,"fixed":1},
          {"typeId":4,"intervals":[{"threshold":0,"value":20},{"threshold":5,"value":10}]},
          {"typeId":5,"fixed":5},{"typeId":6,"fixed":3},
          {"typeId":7,"fixed":0.5},{"typeId":8,"fixed":1},{"typeId":9,"fixed":10}],
        "conditions":[{"props":{"id":100,"polygonId":10,"priority":5,"name":"City"}}],
        "options":[{"id":7,"name":"Child seat","variableAmount":{"type":"fixed","value":50}}],
        "staticOptions":[]}"""

    private val geometry = """[{"properties":{"polygonId":10,"priority":5},
        "geometry":{"coordinates":[[[37.0,55.0],[38.0,55.0],[38.0,56.0],[37.0,56.0]]]}}]"""

    // Order 9 underway, start cost 100 and the child seat ordered once.
    private val order = """{"id":9,"status":4,"departmentId":3,
        "route":{"route":[{"stringAddressSearch":"Lenina 1","point":{"point":{"type":"Point","coordinates":[37.5,55.4]}}}]},
        "parameters":{"tariff":{"id":1,"name":"Economy","shortName":"Eco","typeId":2},
          "check":{"total":150,"isComplete":false,"details":[{"typeId":1,"value":100,"units":1},
            {"typeId":-1,"optionId":7,"name":"Child seat","value":50,"units":1}]}}}"""

    private val start = DateTime(2026, 12, 16, 10, 0).millis

    /** Sets the app clock the way a Session.time reply does, and holds it there. */
    private fun clock(offsetSeconds: Int) = clockAt(start + offsetSeconds * 1000L)

    private fun clockAt(millis: Long) {
        TimeUtils.stop()
        // The clock's timer ticks once at once (+1 s); it is stopped after that tick.
        TimeUtils.setSyncedTime(DateTime(millis - 1000).toString())
        await("clock") { TimeUtils.baseTime == millis }
        TimeUtils.stop()
    }

    /** The order as the order lists bring it, with the tariff and zones its requests bring. */
    private fun ride(store: DriverState): RideState {
        val gson = Gson()
        val ride = store.chatStore.putOrder(gson.fromJson(order, WS_Order::class.java), 2)
        ride.tariff = gson.fromJson(tariff, WS_TariffDTO::class.java)
        ride.tariffCalculator = PolygonRegistry()
        ride.tariffCalculator.loadPolygons(gson.fromJson<List<WS_GeometryRequestResult>>(geometry,
            object : TypeToken<List<WS_GeometryRequestResult>>() {}.type))
        return ride
    }

    /** A GPS fix [kmNorth] of the pickup at [offsetSeconds], posted as the location monitor posts it. */
    private fun fix(kmNorth: Double, offsetSeconds: Int) {
        clock(offsetSeconds)
        val location = Location("gps").apply {
            latitude = 55.4 + kmNorth * 180 / Math.PI / 6372.795
            longitude = 37.5
            accuracy = 5f
            time = TimeUtils.baseTime
        }
        App.instance.component.getBus().post(BusLocationNewGood(location, null))
        await("fix on the track") { tracked(location.time) }
    }

    /** Whether the taximeter's track in GpsDatabase holds a point of that time. */
    private fun tracked(time: Long): Boolean {
        val database = App.instance.component.getGpsDatabase()
        synchronized(database) {
            val db = database.openDatabase()
            val found = db.rawQuery("SELECT time FROM tablProgressTaximetr WHERE time = ?", arrayOf(time.toString())).use { it.moveToFirst() }
            db.close()
            return found
        }
    }

    /** The order tracker's call, once a computation has run in the background. */
    private fun price(session: QuanetroMode, ride: RideState): QuanetroSession2 {
        var result: QuanetroSession2? = null
        await("fare") { session.createContext(ride).also { result = it } != null }
        return result!!
    }

    /** The app starts again: App.onCreate restores the registry from its preferences. */
    private fun restartRegistry() {
        QuanetroRegistry::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        QuanetroRegistry.init()
    }

    private fun bd(value: String) = BigDecimal(value)

    @After
    fun tearDown() {
        // As at the end of a shift; the clock goes back to now.
        QuanetroRegistry.getInstance().clear2()
        clockAt(System.currentTimeMillis())
    }

    @Test
    fun rideIsPricedByTheTariffAndSurvivesARestart() {
        restartRegistry()
        clock(0)
        val ride = ride(App.instance.component.getDriverState())
        val session = ride.startQuanetro(ride.tariff, ride.orderKey, ride.tariffCalculator)

        fix(0.0, 60)
        fix(3.0005, 240)
        clock(300)
        price(session, ride)
        session.setPaused(true)       // the idle button, and again 2.5 min later
        clock(450)
        session.setPaused(true)
        fix(3.0005, 510)
        fix(6.9519, 720)
        val fare = price(session, ride)

        // 6.95 km -> 7 km, 1 free: 4 at 20 and 2 at 10. 9.5 min moving -> 10, 2 free: 8 at 5.
        // Idle 2.5 min -> 3 at 3. 100 + 100 + 40 + 9 + 50 = 299, rounded up to 300.
        val lines = listOf<ExplanationItem>(
            ExplanationOfSimpleItem(bd("100"), bd("1"), ItemType.BASECOST_STATIC),
            ExplanationOfGeoFencedItem(100, bd("100"), bd("6"), ItemType.TRAVEL_DISTANCE_UNIT_COST),
            ExplanationOfGeoFencedItem(100, bd("40"), bd("8"), ItemType.TRAVEL_TIME_UNIT_COST),
            ExplanationOfSimpleItem(bd("9"), bd("3"), ItemType.TRAVEL_IDLE_UNIT_COST),
            ExplanationOfOptionItem(bd("50"), bd("1"), 7, "Child seat"),
            ExplanationOfSimpleItem(bd("1"), bd("1"), ItemType.ROUNDING_AMOUNT))
        assertEquals(lines, fare.fsmState.explanations)
        assertEquals(0, bd("300").compareTo(fare.calculateAmount(ride)))
        assertEquals(150000L, fare.totalTime)

        // The process dies; the new one restores the taximeter from its preferences and track.
        session.stop()
        restartRegistry()
        val restoredRide = ride(DriverState(App.instance))
        val restored = QuanetroRegistry.getInstance()[restoredRide.orderKey]
        assertEquals(2, restored.state)
        val again = price(restored, restoredRide)
        assertEquals(lines, again.fsmState.explanations)
        assertEquals(0, bd("300").compareTo(again.calculateAmount(restoredRide)))
        assertEquals(150000L, again.totalTime)
    }

    @Test
    fun theClockKeepsTimeWhenDrivingStartsAgain() {
        clock(0)
        // App.startDriving restarts the clock each time driving starts.
        TimeUtils.restartTimer()
        TimeUtils.restartTimer()
        Thread.sleep(3500)
        val elapsed = TimeUtils.baseTime - start
        TimeUtils.stop()
        // A tick at once, then one a second: 4 s; a timer left running would double that.
        assertTrue("$elapsed ms", elapsed in 3000..5000)
    }
}
