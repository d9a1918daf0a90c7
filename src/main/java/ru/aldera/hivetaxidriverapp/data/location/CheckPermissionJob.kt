/*
 * Waits one minute, then emits PermissionDenied if the monitor still lacks location permission.
 */
package ru.aldera.hivetaxidriverapp.data.location

import kotlinx.coroutines.delay
import app.location.LocationState

class CheckPermissionJob(
    private val monitor: LocationMonitorImpl
) {
    suspend fun execute() {
        delay(60_000)
        if (!monitor.isPermissionGranted())
            monitor.eventFlow.emit(LocationState.PermissionDenied)

        // The refresh job is stopped in both cases.
        monitor.refreshJob?.cancel()
        monitor.clearRetryJob()
    }
}
