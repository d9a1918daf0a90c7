/*
 * Receives the outcome RideStatePresenter.applyOrderState derives from an order's route and the
 * device location.
 */
package order.ui;

public interface RideStateListener {
    void onRouteUpdate(long sessionId, boolean incomplete);

    void onHidden();

    void onWaitingForDriver();

    void onLocationUnavailable();
}
