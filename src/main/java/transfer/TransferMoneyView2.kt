/*
 * Contract between the transfer screen and its interactor: the screen collects the validation,
 * cancel and transfer-state flows and forwards clicks and dialog requests.
 */
package transfer

import app.mvp.InteractorContract
import app.transfer.TransferMoneyTuple
import app.transfer.TransferValidationError
import kotlinx.coroutines.flow.Flow

interface TransferMoneyView2 : InteractorContract {
    fun getValidationErrorsFlow(): Flow<TransferValidationError?>
    fun getCancelFlow(): Flow<Any?>
    fun onNextClick(amount: String?, driverId: String?)
    fun onConfirmClick()
    fun showSuccessDialog()
    fun goBack()
    fun showLimitError()
    fun cancelValidation()
    fun getTransferStateFlow(): Flow<TransferMoneyTuple?>
}
