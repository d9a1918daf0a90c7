package about

import app.component.AppComponent
import app.config.LinkConfig

/**
 * The about screen's component. Its links' base is the app's own market page.
 */
class AboutComponentImpl private constructor(app: AppComponent) : AboutComponent {

    override val component: AboutInteractor =
        AboutInteractor(app.getVersionProvider(), LinkConfig("market://details?id=" + app.getContext().packageName))

    class Builder(private val app: AppComponent) : AboutComponent.Builder {
        override fun build(): AboutComponent = AboutComponentImpl(app)
    }
}
