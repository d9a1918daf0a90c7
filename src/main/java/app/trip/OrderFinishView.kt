/*
 * Defines the order finish screen contract: flows of reestimates and bonus events, cost state and
 * screen actions, with the three default methods at the end forwarding to completeOrder,
 * showTotalCostEditor and onPaymentRequested.
 */
package app.trip

import app.bonuses.Bonuses
import app.driver.settings.RideState
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate

/**
 * Contract of the order finish screen.
 */
interface OrderFinishView : InteractorContract {
    fun completeOrder()
    fun observeReestimates(): Flow<WS_OrderReestimate>

    /**
     * Values in this flow can be null, so collectors must handle a missing Bonuses.
     */
    fun observeEvents(): Flow<Bonuses?>

    fun showTotalCostEditor()

    fun dismiss()

    /**
     * Retrieves the cost text.
     */
    fun getCostText(): String

    val isCostValid: Boolean

    val order: RideState?

    fun canFinishOrder(): Boolean

    fun onPaymentRequested()

    fun editTotalCost() = showTotalCostEditor()
    fun editBonuses() = onPaymentRequested()
    fun finishOrder() = completeOrder()
}
