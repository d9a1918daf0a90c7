package dialog

import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow
import model.OrderInfoState

/**
 * Contract between the order info sheet and its interactor: the sheet's state and the actions of
 * its buttons.
 */
interface DialogView : InteractorContract {
    val uiEvents: Flow<OrderInfoState?>
    fun accept()
    fun decline()
    fun showRoute()
    fun onDismiss()
}
