package ride.di

/** The settings screen's builder provider under the name Home's component lists. */
typealias ComponentProvider = app.di.DriverComponentProvider
