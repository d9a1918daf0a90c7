/*
 * Builds the read-news component from a required item list. build checks the list, and the
 * constructor asks the generated factory for an interactor that reads the items, the GPS database
 * and the context through providers, then casts the result.
 */
package app.readnews

import app.component.AppComponent
import javax.inject.Provider
import news.NewsItem

/**
 * The read-news dialog's component: one interactor per component over the items given to the
 * builder.
 */
class ReadNewsComponentImpl private constructor(app: AppComponent, items: List<NewsItem>) : ReadNewsComponent {

    /**
     * Throws ClassCastException if the factory's result is not a ReadNewsInteractor.
     */
    override val component: ReadNewsInteractor = ReadNewsInteractorFactory(
        ReadNewsModule(), Provider { items }, Provider { app.getGpsDatabase() }, Provider { app.getContext() }
    ).get() as ReadNewsInteractor

    class Builder(private val app: AppComponent) : ReadNewsComponent.Builder {
        private var items: List<NewsItem>? = null

        override fun items(items: List<NewsItem>): ReadNewsComponent.Builder {
            this.items = items
            return this
        }

        /**
         * Throws IllegalStateException when items was never called; an empty list passes.
         */
        override fun build(): ReadNewsComponent =
            ReadNewsComponentImpl(app, checkNotNull(items) { "News items must be set" })
    }
}
