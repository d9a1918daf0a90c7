/*
 * Chooses which RideStateListener callbacks fit an order. applyOrderState loads the order for a
 * session id from the driver state's chat store and first checks whether destination correction is
 * offered. It then checks whether the route is complete and whether the current location lies
 * within the configured finish radius of the last point, and reports the result through the
 * listener.
 */
package order.ui;

import com.google.maps.android.SphericalUtil;

import app.common.AppConfig;
import app.driver.settings.DriverState;
import app.driver.settings.RideState;
import app.location.LocationController;

import ru.aldera.hivetaxidriverapp.App;

public final class RideStatePresenter {
    private final DriverState repository;
    private final AppConfig settings;
    private final LocationController locationProvider;
    private RideStateListener listener;
    private RideState order;

    /**
     * Collaborators come from App.instance's component, so the app must be initialized before
     * construction.
     */
    public RideStatePresenter() {
        this.repository = App.instance.getComponent().getDriverState();
        this.settings = App.instance.getComponent().getAppConfig();
        this.locationProvider = App.instance.getComponent().getLocationController();
    }

    public final void applyOrderState(RideStateListener listener, long sessionId) {
        this.listener = listener;
        this.order = this.repository.chatStore.getOrder(sessionId);
        if (this.settings.isDestinationCorrectionOffered()) {
            boolean withinFinishRadius;
            if (!this.hasIncompleteRoute()) {
                // A missing location is reported, but the method does not stop there. The order
                // then counts as outside the radius, so onLocationUnavailable is followed by
                // onWaitingForDriver or by onRouteUpdate(sessionId, false).
                boolean locationUnavailable = this.locationProvider.getCurrentLatLng() == null;
                if (locationUnavailable) {
                    listener.onLocationUnavailable();
                }
                // The distance is truncated to int and must be strictly below the radius. With a
                // radius of 200, a distance of 150.7 counts as inside, while 200.9 becomes 200 and
                // does not.
                if (!locationUnavailable && this.settings.getOrderFinishRadius() > (int) SphericalUtil.computeDistanceBetween(this.locationProvider.getCurrentLatLng(), this.order.getLastPointLatLng())) {
                    withinFinishRadius = true;
                } else {
                    withinFinishRadius = false;
                }
            } else {
                withinFinishRadius = false;
            }
            // Inside the radius, as when correction is not offered, the method ends at onHidden
            // below.
            if (!withinFinishRadius) {
                if (this.hasIncompleteRoute() && !this.order.isExtra) {
                    listener.onHidden();
                    return;
                }
                if (this.hasIncompleteRoute() && this.order.isExtra) {
                    listener.onRouteUpdate(this.order.sessionId, true);
                    return;
                }
                if (!this.hasIncompleteRoute() && this.order.isExtra) {
                    listener.onRouteUpdate(this.order.sessionId, false);
                    return;
                } else {
                    listener.onWaitingForDriver();
                    return;
                }
            }
        }
        listener.onHidden();
    }

    /**
     * True when the order has exactly one address point or no coordinates for its last one. The
     * order must be non-null here.
     */
    private boolean hasIncompleteRoute() {
        return this.order.addressPoints.size() == 1 || this.order.getLastPointLatLng() == null;
    }
}
