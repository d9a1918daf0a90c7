package app.quanetro

import app.location2.LocationStatus
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

/**
 * Contract the quanetro screen uses to read state flows and trigger navigation.
 */
interface QuanetroView2 : InteractorContract {
    // GPS connection indicator state
    val gpsStateFlow: Flow<LocationStatus>
    val chatJoinedFlow: Flow<Boolean>
    /**
     * Emits a non-null value once per refresh, then returns to null.
     */
    val refreshFlow: Flow<Any?>
    /**
     * Null means the discharging state is not known yet.
     */
    val dischargingFlow: Flow<Boolean?>

    val orderIdFlow: Flow<Long>
    val orderId: Long
    fun isConfigEnabled(): Boolean

    fun connectChat()
    fun validateConfig()

    // Navigation actions
    fun openOrderWork(orderId: Long)
    fun openQuanetroMenu()
    fun triggerRefresh()
    fun openCalls()
    fun openOrderFinish(orderId: Long)
    fun openAddressValidation(orderId: Long, value: Boolean)
    fun goBack()

    // Discharging toggle
    fun requestDischarging()

    fun showIdleError(orderId: Long)
    fun showIdleNotAvailable()
    fun showValidateFinishError()
    fun showQuanetro()
}
