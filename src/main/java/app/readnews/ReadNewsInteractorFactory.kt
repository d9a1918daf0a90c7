/*
 * Each get call makes a new ReadNewsInteractor. It takes the news list, the database and the
 * context from their providers and wraps the context in MonthNames for date text.
 */
package app.readnews

import android.content.Context
import app.common.MonthNames
import app.di2.InstanceProvider
import inject.Provider2
import news.NewsItem
import app.storage.GpsDatabase

class ReadNewsInteractorFactory(
    private val module: ReadNewsModule,
    private val itemsProvider: Provider2<List<NewsItem>>,
    private val dbHelperProvider: Provider2<GpsDatabase>,
    private val contextProvider: Provider2<Context>
) : InstanceProvider<Any> {
    override fun get(): Any {
        val items = itemsProvider.get()
        val dbHelper = dbHelperProvider.get()
        val context = contextProvider.get()
        // The list must not be empty, because the interactor formats its first item as soon as it
        // is created.
        return ReadNewsInteractor(
            items = items,
            dbHelper = dbHelper,
            monthNames = MonthNames(context)
        )
    }
}
