package app.orderwork

import android.location.Location
import app.driver.settings.RideState
import app.geo.GeoPoint2
import app.mvp.InteractorContract
import app.location2.LocationStatus
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo

/**
 * Contract between the order work screen and its interactor; flows carry live state, and the other
 * methods act on the order.
 */
interface OrderWorkView2 : InteractorContract {
    fun getCurrentLocation(): GeoPoint2?
    fun getSelectedMapName(): String
    /**
     * May be null; the result comes from the login helper for the selected map.
     */
    fun getTilesUrlOrNull(): String?
    fun getOrder(): RideState?
    fun getLocationFlow(): Flow<GeoPoint2?>
    fun getGpsStatusFlow(): Flow<LocationStatus>

    fun validateSettings()

    fun closeOrder()
    fun onActionClick()
    fun onCancelClick()
    fun connectChat()

    fun getRoutePointFlow(): Flow<Location?>

    fun getClockFlow(): Flow<Long>
    fun getOrderFlow(): Flow<RideState>

    fun getRouteFlow(): Flow<ArrayList<WS_RoutePartInfo>?>

    fun getChatJoinedFlow(): Flow<Boolean>

    fun isRouteAllowed():Boolean

    fun hasCurrentLocation():Boolean

    fun isShowLabels():Boolean

    fun getConnectionPath():String
    fun requestRoute()

    fun isShowRoute(): Boolean
    fun getCurrentRouteData(): GeoPoint2?

    fun openCallsScreen()

    /**
     * True at stage 2 when decline is allowed, or at stage 3 after the waiting period.
     */
    fun canCancelOrder():Boolean
    fun openLateArrivalScreen()
    fun navigateToRoutePart()
}
