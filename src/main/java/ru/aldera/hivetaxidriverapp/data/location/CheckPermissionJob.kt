package ru.aldera.hivetaxidriverapp.data.location

import kotlinx.coroutines.delay
import locationstate.LocationState

class CheckPermissionJob(
    private val monitor: LocationMonitorImpl
) {
    suspend fun execute() {
        // Waits one minute, then reports NoPermission only if permission is still missing.
        delay(60_000)
        if (!monitor.isPermissionGranted())
            monitor.eventFlow.emit(LocationState.NoPermission)

        monitor.refreshJob?.cancel()
        monitor.clearRetryJob()
    }
}
