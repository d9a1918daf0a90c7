package app.news

/** The read-news item under the name MainInteractor imports. */
typealias NewsItem = news.NewsItem
