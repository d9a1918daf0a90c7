/*
 * Waits three minutes, emits GpsError if no fix is stored as last location, then cancels and
 * clears the monitor's timeout job.
 */
package ru.aldera.hivetaxidriverapp.data.location

import kotlinx.coroutines.delay
import app.location.LocationState

class LocationErrorJob(
    private val monitor: LocationMonitorImpl
) {
    suspend fun execute() {
        delay(180000)
        if (monitor.lastLocation.get() == null)
            monitor.eventFlow.emit(LocationState.GpsError)

        monitor.timeoutJob?.cancel()
        monitor.clearTimeoutJob()
    }
}
