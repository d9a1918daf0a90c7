package app.logging

import timber.log.Timber

/** Passes the app's caught errors to Timber, whose tree sends them on to crash reporting. */
object ErrorLogger {
    @JvmField val logger = this
    @JvmField val instance = this

    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun log(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmStatic
    fun logError(throwable: Throwable) = log(throwable)

    fun d(throwable: Throwable) = log(throwable)

    fun logMessage(message: String) = Timber.e(message)
}
