package ribs.options

import app.component.AppComponent
import javax.inject.Provider

/**
 * The car options screen's component: one interactor per component, on the app's bus.
 */
class OptionsComponentImpl private constructor(app: AppComponent) : OptionsComponent {

    override val component: OptionsInteractor =
        OptionsInteractorFactory(OptionsModule(), Provider { app.getBus() }).get()

    class Builder(private val app: AppComponent) : OptionsComponent.Builder {
        override fun build(): OptionsComponent = OptionsComponentImpl(app)
    }
}
