package app.news2

import app.component.AppComponent
import javax.inject.Provider

/**
 * The news list's component: one interactor per component, on the app's news database.
 */
class NewsComponentImpl private constructor(app: AppComponent) : NewsComponent {

    override val component: NewsInteractor =
        NewsInteractorFactory(TariffSettings(), Provider { app.getGpsDatabase() }, Provider { app.getContext() }).get()

    class Builder(private val app: AppComponent) : NewsComponent.NewsComponentBuilder {
        override fun build(): NewsComponent = NewsComponentImpl(app)
    }
}
