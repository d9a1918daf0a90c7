/*
 * One interface gives every app-wide service, most under several alias getters of the same type;
 * for example getBus, bus, getEventBus, eventBus, getHiveBus and hiveBus all return a HiveBus. It
 * also hands out the builders of the start, main and driver service components, and it extends
 * ComponentFactory. The two default methods chain: preloadDependency calls initialize, which calls
 * getApiProvider only for its effect and discards the result.
 */
package app.component;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import app.collections.OrderTracker;
import app.collections.RideTracker;
import app.common.AppConfig;
import app.common.AppInfo;
import app.common.BooleanStateHolder;
import app.driver.settings.DriverSettings;
import app.driver.settings.DriverState;
import app.driver.settings.SessionStore;
import app.location.LocationController;
import app.sound2.SoundPlayer;
import app.storage.GpsDatabase;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import sensor.SensorMonitor;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * The application component: the app's singletons, under every name its callers use. A Java
 * interface, so Kotlin callers may read each getX() as the property x as well.
 */
public interface AppComponent extends ComponentFactory {
    Context getContext();
    Context context();

    HiveBus getBus();
    HiveBus bus();
    HiveBus getEventBus();
    HiveBus eventBus();
    HiveBus getHiveBus();
    HiveBus hiveBus();

    AppInfo getVersionProvider();
    AppInfo getVersionStore();

    /**
     * Every getter in this group has the type DriverState, whatever its name suggests, such as
     * profile, orders or countries; go by the type, not the name.
     */
    DriverState getDriverState();
    DriverState driverState();
    DriverState getPrefs();
    DriverState x();
    DriverState orderStore();
    DriverState getProfile();
    DriverState getOrderStorage();
    DriverState getOrdersManager();
    DriverState rideManager();
    DriverState sessionCache();
    DriverState registrationData();
    DriverState countriesStore();
    DriverState getCountryStore();

    /**
     * All of these return DriverSettings, including getFilters and getLocaleStore.
     */
    DriverSettings getDriverSettings();
    DriverSettings driverRepository();
    DriverSettings preferences();
    DriverSettings getNaviSettings();
    DriverSettings getFilters();
    DriverSettings getOrderFilterRepository();
    DriverSettings getLocaleStore();

    /**
     * All of these return SessionStore, including getServerSettings and registrationState.
     */
    SessionStore getSessionStore();
    SessionStore sessionStore();
    SessionStore credentialsStore();
    SessionStore getSession();
    SessionStore getIdentityStore();
    SessionStore registrationState();
    SessionStore getServerSettings();
    SessionStore profileRepository();

    /**
     * All of these return AppConfig, including tariffSettings.
     */
    AppConfig getAppConfig();
    AppConfig appConfig();
    AppConfig getConfig();
    AppConfig getSettings();
    AppConfig featureToggles();
    AppConfig getFeatureSettings();
    AppConfig tariffSettings();

    LocationController getLocationController();
    LocationController locationController();
    LocationController y();
    LocationController locationTracker();
    LocationController getLocationProvider();
    LocationController locationRepository();
    LocationController locationManager();

    SoundPlayer getSoundPlayer();
    SoundPlayer soundPlayer();

    GpsDatabase getGpsDatabase();

    OrderTracker getOrderTracker();
    OrderTracker orderService();

    /**
     * syncService returns a SensorMonitor; go by the type, not the name.
     */
    SensorMonitor syncService();

    RideTracker getRideTracker();
    RideTracker getWorkLogger();

    /**
     * These ten aliases and getRestClient below all return ApiProvider.
     */
    ApiProvider getApiProvider();
    ApiProvider apiProvider();
    ApiProvider apiManager();
    ApiProvider network();
    ApiProvider getNetwork();
    ApiProvider getNetworkService();
    ApiProvider getSocketManager();
    ApiProvider getSocketService();
    ApiProvider webSocketManager();
    ApiProvider connectionManager();

    ApiProvider getRestClient();

    WeakHandler getWeakHandler();

    BooleanStateHolder getBooleanStateHolder();

    start.StartComponent.Builder startComponentBuilder();

    app.callbacks.MainComponent.Builder mainComponentBuilder();

    app.driver2.DriverComponent.Builder driverServiceBuilder();

    /** Makes the network graph (ApiProvider and its login helper) before a screen reads it. */
    default void initialize() { getApiProvider(); }

    /**
     * A second entry point to the same preload; it adds nothing over initialize.
     */
    default void preloadDependency() { initialize(); }
}
