/*
 * Starts monitoring by delegating entirely to the monitor's state check.
 */
package ru.aldera.hivetaxidriverapp.data.location

class StartMonitoringJob(
    private val monitor: LocationMonitorImpl,
) {
    suspend fun execute() {
        monitor.checkState()
    }
}
