/*
 * Builds a fresh NewsInteractor on every get() call, taking the database and a Context from
 * dependency providers. The Context is used to build MonthNames, which names months in the news
 * dates.
 */
package app.news2

import android.content.Context
import app.common.MonthNames
import app.di2.InstanceProvider
import provider.DependencyProvider
import app.storage.GpsDatabase

class NewsInteractorFactory(
    private  val module: TariffSettings,
    private  val dbHelperProvider: DependencyProvider<GpsDatabase>,
    private  val contextProvider: DependencyProvider<Context>
) : InstanceProvider<NewsInteractor> {

    override fun get(): NewsInteractor =
        NewsInteractor(dbHelperProvider.get(), MonthNames(contextProvider.get()))
}
