/*
 * Starts the given network location provider when executed.
 */
package ru.aldera.hivetaxidriverapp.data.location

import app.location.NetworkLocationProvider

class NetworkLocationInit(
    private val callback: NetworkLocationProvider
) {
    fun execute() {
        callback.start()
    }
}
