package carsscreen

/**
 * The car picker's component: one interactor per component, on the app's driver state.
 */
class CarsComponentImpl private constructor(app: app.component.AppComponent) : AppComponent {

    override val component: CarsInteractor = CarsInteractor(app.getDriverState())

    class Builder(private val app: app.component.AppComponent) : AppComponent.Builder {
        override fun build(): AppComponent = CarsComponentImpl(app)
    }
}
