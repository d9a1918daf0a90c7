package app.stands

import app.component.AppComponent
import javax.inject.Provider

/**
 * The stands screen's component: one interactor per component, on the app's driver state and bus.
 */
class StandsComponentImpl private constructor(app: AppComponent) : StandsComponent {

    override val component: StandsInteractor =
        StandsInteractorFactory(TariffSettings(), Provider { app.getDriverState() }, Provider { app.getBus() }).get()

    class Builder(private val app: AppComponent) : StandsComponent.StandsBuilder {
        override fun build(): StandsComponent = StandsComponentImpl(app)
    }
}
