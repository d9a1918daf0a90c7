package app.driver.component

import app.component.AppComponent
import javax.inject.Provider

/**
 * The certificate screen's component: one DriverLabel per component, on the app's driver state.
 */
class DriverComponentImpl private constructor(app: AppComponent) : DriverComponent {

    override val component: DriverLabel =
        DriverInfoProvider(ModuleMarker(), Provider { app.getDriverState() }).get()

    class Builder(private val app: AppComponent) : DriverComponent.DriverComponentBuilder {
        override fun build(): DriverComponent = DriverComponentImpl(app)
    }
}
