package app.news

/** The order filter under the name this package's callers import. */
typealias NewsFilter = radar.NewsFilter
