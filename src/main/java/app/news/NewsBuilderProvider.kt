package app.news

/** The news screen's builder provider under the name Home imports. */
typealias NewsBuilderProvider = app.news2.NewsComponentProvider
