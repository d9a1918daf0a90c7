/*
 * Builds the driver service's dependency graph by hand. The constructor runs DriverServiceFactory
 * once over Providers that read the app's singletons. Each builder method passes the same
 * AppComponent to a child component's builder, so the screens the service opens reach the same
 * app-level objects.
 */
package app.driver2

import app.callbacks.MainComponent
import app.callbacks.MainComponentImpl
import app.component.AppComponent
import app.offer.di.OfferComponent
import app.offer.di.OfferComponentImpl
import app.readnews.ReadNewsComponent
import app.readnews.ReadNewsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The driver service's component: one DriverServiceInteractor on the app's singletons, and the
 * builders of what the service opens (main screen, read-news, dialogs, the offer).
 */
class DriverServiceComponentImpl private constructor(private val app: AppComponent) : DriverComponent {

    /**
     * This is created once per component, in the constructor. Each Provider only wraps an
     * AppComponent getter, so the interactor receives whatever that getter returns when the
     * factory calls get().
     */
    override val component: DriverServiceInteractor = DriverServiceFactory(
        ModuleMarker(),
        Provider { app.getDriverState() },
        Provider { app.getDriverSettings() },
        Provider { app.getGpsDatabase() },
        Provider { app.getAppConfig() },
        Provider { app.getRideTracker() },
        Provider { app.getBus() },
        Provider { app.getSoundPlayer() },
        Provider { app.getApiProvider() },
        Provider { app.getBooleanStateHolder() }
    ).get()

    override fun mainComponentBuilder(): MainComponent.Builder = MainComponentImpl.Builder(app)
    override fun getBuilder(): ReadNewsComponent.Builder = ReadNewsComponentImpl.Builder(app)
    /**
     * Unlike the other three builders, the dialog builder takes no AppComponent.
     */
    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()
    override fun newBuilder(): OfferComponent.Builder = OfferComponentImpl.Builder(app)

    /**
     * This is the only way to construct the component, because the constructor is private. Each
     * build() makes a new component and so a new interactor.
     */
    class Builder(private val app: AppComponent) : DriverComponent.Builder {
        override fun build(): DriverComponent = DriverServiceComponentImpl(app)
    }
}
