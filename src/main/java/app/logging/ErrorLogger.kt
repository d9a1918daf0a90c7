package app.logging

import timber.log.Timber

/** Passes the app's caught errors and notes to Timber, whose tree sends errors on to crash reporting. */
object ErrorLogger {
    @JvmField val logger = Logger()
    @JvmField val instance = this

    @JvmStatic
    fun log(throwable: Throwable) = logger.log(throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = logger.log(throwable)

    fun logMessage(message: String) = logger.log(message)

    class Logger {
        /** Tags the next message. */
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun log(throwable: Throwable) {
            Timber.e(throwable)
        }

        fun log(message: String, vararg args: Any?) {
            Timber.d(message, *args)
        }
    }
}
