package app.driver

import app.driver.profile.CarInfo2
import app.driver.profile.DriverPlan
import app.driver.profile.DriverStatus
import app.driver.profile.LocationStatus
import app.driver.profile.OrdersCount
import app.driver.profile.StandInfo
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.d_2

/**
 * Интерфейс экрана водителя
 */
interface DriverViewModel : InteractorContract {
    fun onCarInfoClick()

    fun onStandsClick()

    fun onLocationClick()

    fun onOrdersClick()

    fun onChatClick()

    fun ordersCount(): d_2<OrdersCount>

    fun progressVisible(): d_2<Boolean>

    fun onBackClick()

    fun messages(): d_2<String>

    fun airModeEnabled(): d_2<Boolean>

    fun locationStatus(): d_2<LocationStatus>

    fun onMoneyClick()

    fun onNewsClick()

    fun onSupportClick()

    fun onStatusClick()

    /**
     * Returns a current value rather than a stream, so callers must query again to see a change.
     */
    fun isOnline(): Boolean

    fun onOptionsClick()

    /**
     * Text may be null, so implementations must handle it.
     */
    fun formatText(text: String?): String

    fun onCallsClick()

    fun onPlansClick()

    fun onCyroRioClick()

    fun onReturnTripClick()

    fun driverPlan(): d_2<DriverPlan>

    fun onObnoBexClick()

    fun driverStatus(): d_2<DriverStatus>

    fun onInspectionClick()

    fun carInfo(): d_2<CarInfo2>

    /**
     * Read once as a plain value, like isOnline, and not observed for changes.
     */
    fun isDebugEnabled(): Boolean

    fun onDebugClick()

    fun errors(): d_2<String>

    fun ordersEnded(): d_2<Boolean>

    fun onDialogDismissed()

    fun onScreenResumed()

    fun onScreenPaused()

    fun standInfo(): d_2<StandInfo>

    fun title(): d_2<String>
}
