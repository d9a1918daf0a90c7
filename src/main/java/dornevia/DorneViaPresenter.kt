/*
 * Screen-facing contract: an observable order model plus a dismiss action.
 */
package dornevia

import app.order.OrderModel
import kotlinx.coroutines.flow.Flow
import app.mvp.InteractorContract

interface DorneViaPresenter : InteractorContract {
    val uiState: Flow<OrderModel?>

    fun onDismiss()
}
