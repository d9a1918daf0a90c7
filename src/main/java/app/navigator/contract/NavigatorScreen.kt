/*
 * Contract for the navigator screen: show, hide and refresh calls, plus a flow of PaymentMethod
 * lists.
 */
package app.navigator.contract

import app.mvp.InteractorContract
import app.payment2.PaymentMethod
import kotlinx.coroutines.flow.Flow

interface NavigatorScreen : InteractorContract {
    fun showList()
    fun observeNavigators(): Flow<List<PaymentMethod>>
    fun hideList()
    fun refresh()
}
