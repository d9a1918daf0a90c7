package app.logging

import timber.log.Timber

/** Passes the app's caught errors to Timber, whose tree sends them on to crash reporting. */
object ErrorLogger {
    @JvmField val logger = this

    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }
}
