/*
 * Sends toolbar left-button clicks and app-update results to static handlers of many views, chosen
 * by an integer action code given at construction. Each instance stores an untyped target and a
 * code. onClick switches on the code, casts the target to that code's view type, and calls that
 * view's handler. onSuccess ignores the code and treats the target as an UpdateManager. Because of
 * this, one instance can serve only one of the two callbacks for any given target.
 */
package app.news2

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.tasks.OnSuccessListener
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.news.NewsView
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsView
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsView
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersView
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkView
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillView
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneView
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessView
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsView
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsView
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsView
import ru.aldera.hivetaxidriverapp.ribs.support.SupportView
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveView
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuView
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffView
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsView
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyView
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

class ToolbarActionHandler(target: Any, action: Int) : Toolbar.LeftButtonListener,
    OnSuccessListener<Any> {

    /**
     * Stored as Any, so its real type is checked only when a callback runs.
     */
    val target: Any
    val action: Int

    init {
        this.target = target
        this.action = action
    }

    override fun onClick() {
        // Codes 0 to 15 each pick one view; any other value, including negative ones, falls
        // through to TransferMoneyView. The target must match the view type for its code, or the
        // cast throws ClassCastException. For example, action 3 with a NewsView target throws.
        when (action) {
            0 -> NewsView.onBackClick(target as NewsView)
            1 -> OptionsView.onCloseClick(target as OptionsView)
            2 -> OrderDetailsView.onCloseClick(target as OrderDetailsView)
            3 -> OrdersView.reloadOrders(target as OrdersView)
            4 -> OrderWorkView.onBackClick(target as OrderWorkView)
            5 -> QiwiBillView.onToolbarBack(target as QiwiBillView)
            6 -> QiwiPhoneView.navigateBack(target as QiwiPhoneView)
            7 -> QiwiSuccessView.navigateBack(target as QiwiSuccessView)
            8 -> SettingsView.onBackClick(target as SettingsView)
            9 -> SoundSettingsView.onNavigateBack(target as SoundSettingsView)
            10 -> StandsView.goBack(target as StandsView)
            11 -> SupportView.onBackClick(target as SupportView)
            // Unlike the other codes, code 12 calls an instance method on the cast view instead of
            // a static handler.
            12 -> (target as QuanetroHiveView).handleBack()
            13 -> QuanetroMenuView.onToolbarBack(target as QuanetroMenuView)
            14 -> TinkoffView.handleBack(target as TinkoffView)
            15 -> TransactionsView.onBackClicked(target as TransactionsView)
            else -> TransferMoneyView.onToolbarBack(target as TransferMoneyView)
        }
    }

    override fun onSuccess(result: Any) {
        // Both casts must hold: the target must be an UpdateManager and the result an
        // AppUpdateInfo, or this throws.
        UpdateManager.onUpdateInfo(target as UpdateManager, result as AppUpdateInfo)
    }

}
