/*
 * Processes one location fix, possibly null: it stamps the fix and smooths its bearing, then sorts
 * it as fake, bad or good, reporting each outcome on both the event bus and the monitor's event
 * flow. Fake and invalid fixes end the run early. Only a valid fix cancels the watchdog jobs,
 * becomes the stored last location, info and speed, and may be sent to the server.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location
import app.formatting.TimeUtils
import app.location.LocationState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSendLocation
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationFake
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNew
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood

class LocationChangeHandler(
    private val location: Location?,
    private val monitor: LocationMonitorImpl,
) {
    suspend fun execute() {
        location?.let {
            it.time = TimeUtils.baseTime
            // Smoothing needs a stored previous fix; with none, the fix keeps its own bearing.
            val smoothed = monitor.lastLocation.get()?.let { previous ->
                monitor.smoothBearing(previous, it)
            }
            it.bearing = smoothed ?: it.bearing
        }
        monitor.bus.post(BusLocationNew(location))
        location?.let { monitor.convertLocation(it) }

        monitor.eventFlow.emit(LocationState.Updated())

        // Checked before validity, so a mock fix is never stored, even if otherwise valid.
        if (location?.isFromMockProvider == true) {
            monitor.bus.post(BusLocationFake())
            monitor.eventFlow.emit(LocationState.FakeGps)
            return
        }

        if (!monitor.isValidLocation(location)) {
            // Clearing it means the next fix skips bearing smoothing.
            monitor.lastLocation.set(null)
            monitor.bus.post(BusLocationNewBad())
            monitor.eventFlow.emit(LocationState.Bad)
            return
        }

        // A valid fix arrived, so the pending watchdog jobs are no longer needed
        monitor.refreshJob?.cancel()
        monitor.clearRetryJob()

        monitor.timeoutJob?.cancel()
        monitor.clearTimeoutJob()

        val info = monitor.convertLocation(location!!)

        monitor.lastLocationInfo.set(info)
        monitor.lastLocation.set(location)
        monitor.currentSpeed.set(location.speed)

        monitor.bus.post(BusLocationNewGood(location, info))
        // While the session is authorised (the online flag), the server gets each accepted fix.
        if (App.instance.component.getBooleanStateHolder().state.value) WSSendLocation.request(location.latitude, location.longitude)
        monitor.eventFlow.emit(LocationState.Good(info))
    }
}
