/*
 * Records a network fix as the monitor's latest raw location, then stops and drops the fused
 * provider.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Location

class SetNetworkLocation(
    private val monitor: LocationMonitorImpl,
    private val location: Location
) {
    fun execute() {
        monitor.lastRawLocation.set(location)
        monitor.fusedProvider?.stop()
        monitor.clearFusedProvider()
    }
}
