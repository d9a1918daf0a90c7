package app.support

import app.component.AppComponent
import javax.inject.Provider

/**
 * One support interactor per component, on the app's AppInfo (the support links).
 */
class SupportComponentImpl private constructor(app: AppComponent) : SupportComponent {

    override val component: SupportInteractor =
        SupportInteractorFactory(SupportModule(), Provider { app.getVersionStore() }).get()

    class Builder(private val app: AppComponent) : SupportComponent.SupportComponentBuilder {
        override fun build(): SupportComponent = SupportComponentImpl(app)
    }
}
