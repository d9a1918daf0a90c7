package app.support

/** The support screen's builder provider under the name Home uses. */
typealias SupportBuilderProvider = SupportComponentProvider
