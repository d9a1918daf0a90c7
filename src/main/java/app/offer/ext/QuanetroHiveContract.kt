package app.offer.ext

import app.mvp.InteractorContract
import app.location2.LocationStatus
import geo.GeoPoint2
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2

/**
 * Operations the quanetro view calls on its interactor for a single order.
 */
interface QuanetroHiveContract : InteractorContract {

    fun isFeatureEnabled(): Boolean

    // Emits a new value whenever the screen has to be refreshed
    fun getRefreshFlow(): Flow<Any?>
    fun refreshTriggerNotify()

    /**
     * Opens the order chat. With no joined chat yet, it requests one and opens it once the path
     * arrives.
     */
    fun connectChat()
    /**
     * Toggles discharging for the current order.
     */
    fun requestDischarging()

    /**
     * Shows order finish view
     *
     * @param orderId Order Id
     * @param session the current quanetro session
     */
    fun openOrderFinish(orderId: Long, session: QuanetroSession2)

    /**
     * Shows the late arrival view of the order
     */
    fun openOrderLateArrival()

    fun showFinishOrderError()

    /**
     * Shows the calls view
     */
    fun openCalls()

    /**
     * Shows a dialog confirming the cancellation of the order
     */
    fun showCancelOrderDialog()

    fun getClockFlow(): Flow<Long>

    /**
     * Opens the dialog for location settings modification
     */
    fun checkLocationSettings()

    /**
     * Shows order details
     */
    fun openOrderDetails()

    fun reconnect()

    fun showIdleNotAvailable(timeLimits: Long)

    fun onResume()

    fun getOrderId(): Long

    /**
     * May be null. The selected map name picks the tile source.
     */
    fun getTilesUrl(): String?

    fun getSelectedMapName(): String

    fun getConnectionStatus(): Flow<LocationStatus>

    /**
     * True only while the network, not GPS, is reported down.
     */
    fun isNetworkError(): Boolean

    fun getLastLocation(): Flow<GeoPoint2?>

    fun retryConnection()

    fun ensureFinishChecker()

    fun openAddressValidation(orderId: Long, validateOnly: Boolean)

    /**
     * null means no discharging state is known.
     */
    fun getDischargingFlow(): Flow<Boolean?>

    fun getChatJoinedFlow(): Flow<Boolean>

    fun getComponent(): ExtendedOfferComponent
}
