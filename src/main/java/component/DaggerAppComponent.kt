/*
 * Builds the app-wide object graph by hand and serves it through both component interfaces.
 * Builder.build() supplies the Context. The property initializers then wrap each module factory in
 * single(), passing earlier providers into later factories, so an object is created only when a
 * getter first calls get(). Every public getter casts its provider's result to the expected type.
 * The many alias getters delegate to one primary getter, so they all return the same instance. The
 * three child builders receive this graph, so screens built from them draw on these same
 * providers.
 */
package component

import android.content.Context
import app.collections.OrderTracker
import app.collections.RideTracker
import app.common.AppConfig
import app.common.AppInfo
import app.common.BooleanStateHolder
import app.component.ComponentFactory
import app.di2.ProviderFactory
import app.di3.ApiModule
import app.di2.ScopedProvider
import app.di3.ContextProviderFactory
import app.di3.CoreModule
import app.di3.CoreProviderFactory
import app.di3.DbModule
import app.di3.DriverModule
import app.di3.DriverProviderFactory
import app.di3.LocationModule
import app.di3.MonitorProviderFactory
import app.di3.ProviderModule
import app.di3.ServiceFactory
import app.di3.SupplierFactory
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.SessionStore
import app.location.LocationController
import app.sound2.SoundPlayer
import app.storage.GpsDatabase
import com.badoo.mobile.util.WeakHandler
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import sensor.SensorMonitor

/**
 * The application graph, written by hand: each singleton is made once, on first use, by its
 * factory in app/di3.
 */
class DaggerAppComponent private constructor(context: Context) :
    AppComponent, di.AppComponent {

    /**
     * Every factory that needs the Context takes this one provider. It is typed Provider<Any> and
     * cast to Provider<Context> where a factory wants the narrower type; that holds because it
     * only yields the Context passed in.
     */
    private val contextProvider: Provider<Any> = ProviderFactory.of<Any>(context)
    private val coreModule = CoreModule()
    private val driverModule = DriverModule()
    private val providerModule = ProviderModule()

    /**
     * The trailing number selects which object a shared factory builds. The getter that reads each
     * provider casts to the type it must yield: appInfo must produce an AppInfo, or
     * getVersionProvider() throws ClassCastException on its first call.
     */
    private val appInfo = single(CoreProviderFactory(coreModule, contextProvider as Provider<Context>, 0))
    private val driverState = single(CoreProviderFactory(coreModule, contextProvider as Provider<Context>, 1))
    private val driverSettings = single(CoreProviderFactory(coreModule, contextProvider as Provider<Context>, 2))
    private val sessionStore = single(CoreProviderFactory(coreModule, contextProvider as Provider<Context>, 3))
    private val soundPlayer = single(ContextProviderFactory(driverModule, contextProvider, 0))
    private val gpsDatabase = single(ContextProviderFactory(DbModule(), contextProvider, 1))
    /**
     * Property initializers run top to bottom, so each provider passed into a later factory must
     * be declared above it. hiveBus comes before locationMonitor and apiProvider, and driverState,
     * appConfig and locationMonitor come before orderTracker; moving a dependency below its user
     * would hand that factory a null provider.
     */
    private val hiveBus = single(ServiceFactory(driverModule, 0))
    private val weakHandler = single(ServiceFactory(driverModule, 1))
    private val booleanStateHolder = single(SupplierFactory(providerModule, 0))
    private val appConfig = single(SupplierFactory(providerModule, 1))
    private val locationMonitor = single(MonitorProviderFactory(LocationModule(), contextProvider, hiveBus, 0))
    private val orderTracker = single(DriverProviderFactory(driverModule, driverState, appConfig, locationMonitor, hiveBus, 0))
    private val apiProvider = single(MonitorProviderFactory(ApiModule(), contextProvider, hiveBus, 1))
    /**
     * rideTracker needs gpsDatabase and apiProvider, both declared above, besides the context and
     * driverState.
     */
    private val rideTracker = single(DriverProviderFactory(driverModule, contextProvider, driverState, gpsDatabase, apiProvider, 1))

    /**
     * Wraps each factory, and the fields keep the wrapped provider rather than the raw factory, so
     * every getter calls get() on the wrapper.
     */
    private fun single(factory: Provider<Any>): Provider<Any> = ScopedProvider.of(factory)

    override fun getContext() = contextProvider.get() as Context
    override fun context() = getContext()

    /**
     * All six bus names return the same object as getBus(), so subscribers and posters reached
     * through different names share one bus.
     */
    override fun getBus() = hiveBus.get() as HiveBus
    override fun bus() = getBus()
    override fun getEventBus() = getBus()
    override fun eventBus() = getBus()
    override fun getHiveBus() = getBus()
    override fun hiveBus() = getBus()

    override fun getVersionProvider() = appInfo.get() as AppInfo
    override fun getVersionStore() = getVersionProvider()

    /**
     * Every one of these store, manager and repository names returns the one DriverState; a
     * caller's name does not mean a separate object.
     */
    override fun getDriverState() = driverState.get() as DriverState
    override fun driverState() = getDriverState()
    override fun getPrefs() = getDriverState()
    override fun x() = getDriverState()
    override fun orderStore() = getDriverState()
    override fun getProfile() = getDriverState()
    override fun getOrderStorage() = getDriverState()
    override fun getOrdersManager() = getDriverState()
    override fun rideManager() = getDriverState()
    override fun sessionCache() = getDriverState()
    override fun registrationData() = getDriverState()
    override fun countriesStore() = getDriverState()
    override fun getCountryStore() = getDriverState()

    override fun getDriverSettings() = driverSettings.get() as DriverSettings
    override fun driverRepository() = getDriverSettings()
    override fun preferences() = getDriverSettings()
    override fun getNaviSettings() = getDriverSettings()
    override fun getFilters() = getDriverSettings()
    override fun getOrderFilterRepository() = getDriverSettings()
    override fun getLocaleStore() = getDriverSettings()

    override fun getSessionStore() = sessionStore.get() as SessionStore
    override fun sessionStore() = getSessionStore()
    override fun credentialsStore() = getSessionStore()
    override fun getSession() = getSessionStore()
    override fun getIdentityStore() = getSessionStore()
    override fun registrationState() = getSessionStore()
    override fun getServerSettings() = getSessionStore()
    override fun profileRepository() = getSessionStore()

    override fun getAppConfig() = appConfig.get() as AppConfig
    override fun appConfig() = getAppConfig()
    override fun getConfig() = getAppConfig()
    override fun getSettings() = getAppConfig()
    override fun featureToggles() = getAppConfig()
    override fun getFeatureSettings() = getAppConfig()
    override fun tariffSettings() = getAppConfig()

    override fun getLocationController() = locationMonitor.get() as LocationController
    override fun locationController() = getLocationController()
    override fun y() = getLocationController()
    override fun locationTracker() = getLocationController()
    override fun getLocationProvider() = getLocationController()
    override fun locationRepository() = getLocationController()
    override fun locationManager() = getLocationController()

    override fun getSoundPlayer() = soundPlayer.get() as SoundPlayer
    override fun soundPlayer() = getSoundPlayer()

    override fun getGpsDatabase() = gpsDatabase.get() as GpsDatabase

    override fun getOrderTracker() = orderTracker.get() as OrderTracker
    override fun orderService() = getOrderTracker()

    /**
     * The sensor monitor bypasses the factories. Kotlin's lazy builds it on the first
     * syncService() call, synchronized by default, and reuses it afterwards.
     */
    private val sensorMonitor by lazy { SensorMonitor() }
    override fun syncService() = sensorMonitor

    override fun getRideTracker() = rideTracker.get() as RideTracker
    override fun getWorkLogger() = getRideTracker()

    override fun getApiProvider() = apiProvider.get() as ApiProvider
    override fun apiProvider() = getApiProvider()
    override fun apiManager() = getApiProvider()
    override fun network() = getApiProvider()
    override fun getNetwork() = getApiProvider()
    override fun getNetworkService() = getApiProvider()
    override fun getSocketManager() = getApiProvider()
    override fun getSocketService() = getApiProvider()
    override fun webSocketManager() = getApiProvider()
    override fun connectionManager() = getApiProvider()

    override fun getRestClient() = getApiProvider()

    override fun getWeakHandler() = weakHandler.get() as WeakHandler

    override fun getBooleanStateHolder() = booleanStateHolder.get() as BooleanStateHolder

    /**
     * Each child builder gets this component, so child graphs read the same singletons instead of
     * making their own.
     */
    override fun startComponentBuilder() = start.StartComponentImpl.Builder(this)

    override fun mainComponentBuilder() = app.callbacks.MainComponentImpl.Builder(this)

    override fun driverServiceBuilder() = app.driver2.DriverServiceComponentImpl.Builder(this)

    /** Collects the context; build() makes the graph. */
    class Builder : ComponentFactory.ComponentBuilder {
        private var context: Context? = null

        override fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        // Calling build() before setContext() throws IllegalStateException with this message. Each
        // build() call makes a new graph with its own set of singletons.
        override fun build(): DaggerAppComponent = DaggerAppComponent(checkNotNull(context) { "Context must be set" })
    }

    companion object {
        /**
         * Exposes builder() as a static method so Java callers can write
         * DaggerAppComponent.builder().
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
