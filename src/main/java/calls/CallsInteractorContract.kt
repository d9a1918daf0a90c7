/*
 * Declares what the calls screen asks of its interactor: the option list stream, and the call and
 * end actions.
 */
package calls

import app.mvp.InteractorContract
import app.ui.status.ToggleStatus
import kotlinx.coroutines.flow.Flow

interface CallsInteractorContract : InteractorContract {
    fun findConnection(): Flow<List<ToggleStatus>?>
    fun callDispatcher()
    fun endCall()

    fun callClient()
}
