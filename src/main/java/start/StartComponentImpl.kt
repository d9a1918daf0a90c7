package start

import app.component.AppComponent

/**
 * The start screen's component: one StartContract per component, on the app's bus and session.
 */
class StartComponentImpl private constructor(app: AppComponent) : StartComponent {

    override val component: StartContract = StartContract(app.getBus(), app.getSessionStore())

    class Builder(private val app: AppComponent) : StartComponent.Builder {
        override fun build(): StartComponent = StartComponentImpl(app)
    }
}
