package app.ui.list

import app.mvp.InteractorContract
import app.wallet.ScreenState
import app.wallet.WalletEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * What the wallet view reads from its interactor: the screen state and one entry for the user's
 * actions.
 */
interface MoneyInteractorInput : InteractorContract {

    fun getState(): StateFlow<ScreenState>

    fun getScreenState(): StateFlow<ScreenState> = getState()

    fun handleAction(action: WalletEvent)

    fun action(action: WalletEvent) = handleAction(action)
}
