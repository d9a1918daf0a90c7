package app.settings

/** The settings screen's builder provider under the name Home uses. */
typealias SettingsBuilderProvider = app.di.DriverComponentProvider
