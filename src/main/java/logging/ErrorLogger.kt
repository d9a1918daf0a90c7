package logging

/** The error logger under the name this package's callers import. */
typealias ErrorLogger = app.logging.ErrorLogger
