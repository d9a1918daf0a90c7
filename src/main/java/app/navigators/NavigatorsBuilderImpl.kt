package app.navigators

import app.component.AppComponent
import javax.inject.Provider

/**
 * The navigator picker's component: one presenter on the driver's settings, reporting the chosen
 * navigator to the callback.
 */
class NavigatorsBuilderImpl private constructor(app: AppComponent, callback: NavigatorsPresenter.Callback) : NavigatorsBuilder {

    override val component: NavigatorsPresenter = NavigatorsPresenterFactory(
        NavigatorsModule(), Provider { app.getDriverSettings() }, Provider { callback }
    ).get()

    class Builder(private val app: AppComponent) : NavigatorsBuilder.Builder {
        private lateinit var callback: NavigatorsPresenter.Callback

        override fun setCallback(callback: NavigatorsPresenter.Callback): NavigatorsBuilder.Builder = apply { this.callback = callback }

        override fun build(): NavigatorsBuilder = NavigatorsBuilderImpl(app, callback)
    }
}
