/*
 * Sends a withdrawal request built from the interactor's state and shows a dialog with the result.
 * confirmWithdrawal sets isLoading and calls moneyApi on the IO dispatcher. On either outcome it
 * pads the wait through delayIfNeededWithdrawal, clears isLoading and pushes a dialog on the main
 * dispatcher. lastSumInput links calls: it is cleared after a successful request and set to the
 * sent id after an HTTP or I/O failure.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogInteractor
import app.filter.SearchFilter
import app.withdrawal.ui.WithdrawalInputsInteractor
import app.mvp.router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import retrofit2.HttpException
import java.io.IOException
import java.math.BigDecimal
import java.util.UUID
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.WithdrawalParams

suspend fun WithdrawalInputsInteractor.confirmWithdrawal() {
    // Set before the request, so loading stays on through the call and the padding delay that
    // follows.
    stateFlow.value = stateFlow.value.copy(isLoading = true)
    // A retry after an HTTP or network error reuses the id kept from the failed attempt; any other call gets
    // a fresh random id.
    val sumId = this.lastSumInput ?: UUID.randomUUID().toString()
    // Measured before the try, so both the success and the failure branch can pad to the same
    // minimum time.
    val start = System.currentTimeMillis()
    try {
        withContext(Dispatchers.IO) {
            moneyApi.withdrawal(
                WithdrawalParams(
                    sumId,
                    BigDecimal(stateFlow.value.amount),
                    stateFlow.value.account.trim().toString()
                )
            )
        }
        // Cleared only once the API call has returned, so the next confirmation gets a new random
        // id.
        this.lastSumInput = null
        delayIfNeededWithdrawal(System.currentTimeMillis() - start)
        stateFlow.value = stateFlow.value.copy(isLoading = false)
        withContext(Dispatchers.Main) {
            val context = Navigation.getAppContext()
            // The success dialog has no title and one OK button, whose click goes to
            // MoneyRouterCallback.
            val dialogRouter = DialogFactory.createRouter(
                DialogArgsBuilder.build(
                    this@confirmWithdrawal.router.component,
                    "builder",
                    SearchFilter(
                        null,
                        context.getString(R.string.withdrawal_inputs_dialog_success_message),
                        context.getString(R.string.ok),
                        null,
                        MoneyRouterCallback
                    )
                ),
                "tag_dialog_confirm"
            )
            (dialogRouter.interactor as DefaultDialogInteractor).bindRouter(dialogRouter)
            Navigation.pushRouter(dialogRouter, true)
        }
    } catch (e: Exception) {
        // The same id is kept after an HTTP or network error so that a retry sends it again
        if (e is HttpException || e is IOException) {
            this.lastSumInput = sumId
        }
        // Failures are padded to the same minimum as successes before loading is switched off.
        delayIfNeededWithdrawal(System.currentTimeMillis() - start)
        stateFlow.value = stateFlow.value.copy(isLoading = false)
        withContext(Dispatchers.Main) {
            val context = Navigation.getAppContext()
            // The error dialog passes a title, a message and an OK text, but no button listener.
            val dialogRouter = DialogFactory.createRouter(
                DialogArgsBuilder.build(
                    this@confirmWithdrawal.router.component,
                    "builder",
                    SearchFilter(
                        context.getString(R.string.withdrawal_inputs_dialog_error_title),
                        context.getString(R.string.withdrawal_inputs_dialog_error_message),
                        context.getString(R.string.ok),
                    )
                ),
                "tag_dialog_confirm"
            )
            (dialogRouter.interactor as DefaultDialogInteractor).bindRouter(dialogRouter)
            Navigation.pushRouter(dialogRouter, true)
        }

        // The exception is only logged and not rethrown, so a failed request still lets
        // confirmWithdrawal return normally.
        ErrorLogger.d(e)
    }
}

// Keeps the UI blocked for at least 500 ms in total
private suspend fun delayIfNeededWithdrawal(delay: Long) {
    // For example, a call that took 120 ms waits 380 ms more, while one that took 700 ms does not
    // wait at all.
    if (delay < 500) {
        kotlinx.coroutines.delay(500 - delay)
    }
}
