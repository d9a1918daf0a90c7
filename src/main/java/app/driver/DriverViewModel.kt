/*
 * Defines the contract a driver screen binds to. State is streamed as Kotlin Flows, two Boolean
 * properties are read directly, and most commands return Unit. Lifecycle callbacks onStart, onStop
 * and onDestroy sit alongside them.
 */
package app.driver

import app.driver.profile.CarInfo
import app.driver.profile.DriverPlan
import app.driver.profile.DriverStatus
import app.driver.profile.LocationStatus
import app.driver.profile.OrdersCount
import app.driver.profile.StandInfo
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

/**
 * Интерфейс экрана водителя
 */
interface DriverViewModel : InteractorContract {
    /**
     * Read once as a plain value, and not observed for changes.
     */
    val isTracking: Boolean

    /**
     * Like isTracking, this is a plain value read at the moment of access, not a stream.
     */
    val isAvailable: Boolean

    fun observeStatusText(): Flow<String>

    fun observeLoading(): Flow<Boolean>

    fun observeMessages(): Flow<DriverPlan>

    fun observeEarnings(): Flow<StandInfo>

    fun observeBusy(): Flow<Boolean>

    fun observeAlerts(): Flow<CarInfo>

    /**
     * The stream is nullable, so null is a valid emission and collectors must handle it.
     */
    fun observeTitle(): Flow<String?>

    fun observeSubtitle(): Flow<String?>

    fun observeOrders(): Flow<LocationStatus>

    fun observeRideEvents(): Flow<DriverStatus>

    fun observeFareEvents(): Flow<OrdersCount>

    fun observeOnline(): Flow<Boolean>

    /**
     * It is the only method that returns a value; it accepts a null input but must still return a
     * non-null String.
     */
    fun formatAddress(arg: String?): String

    fun startShift()

    fun callDispatcher()

    fun pauseTracking()

    fun resumeTracking()

    fun acceptOrder()

    fun rejectOrder()

    fun dismissDialog()

    fun onDestroy()

    fun sendLocation()

    fun showRoute()

    fun reportProblem()

    fun cancelOrder()

    fun syncData()

    fun openSettings()

    fun refreshProfile()

    fun callPassenger()

    fun onBackPressed()

    fun finishTrip()

    fun closeSettings()

    fun onStart()

    fun onStop()
}
