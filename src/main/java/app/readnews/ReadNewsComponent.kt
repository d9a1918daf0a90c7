/*
 * The component provides a ReadNewsInteractor and is built from a list of news items.
 */
package app.readnews

import app.mvp.ComponentProvider
import news.NewsItem

interface ReadNewsComponent : ComponentProvider<ReadNewsInteractor> {
    interface Builder {
        fun items(items: List<NewsItem>): Builder
        /**
         * Another name for items that sets the same list.
         */
        fun news(items: List<NewsItem>): Builder = items(items)
        fun build(): ReadNewsComponent
    }
}
