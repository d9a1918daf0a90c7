/*
 * Routes one click to a handler chosen by action, casting target and argument to the types that
 * action expects. Each list or screen builds this listener with itself or its item as target and
 * the clicked data as argument. A mismatched pair fails with ClassCastException only when the view
 * is clicked. Any action above 18 falls through to the ReportAdapter branch.
 */
package app.mask

import android.app.Dialog
import android.view.View
import app.addresses.AddressPicker
import app.chat.ui.MessagesAdapter
import app.completed.CompletedOrder
import app.component.AppComponent
import app.driver.settings.RideState
import app.driver.settings.RouteAddress
import app.history3.CompletedOrdersAdapter
import app.history4.HistoryAdapter
import prinono.ui.PrinonoAddressAdapter
import app.welronia.PrinonoAdapter
import app.hitchhikecars.CarItem
import app.item.Item
import app.menu.MenuItem
import app.message.MessageUi
import app.model.CarModel
import app.mvp.BaseRouter
import app.navigation.NavigatorLauncher
import app.offer.ext.ExtendedOfferComponent
import app.offer.ext.QuanetroHiveInteractor
import app.option.OptionItem
import app.options.OptionsAdapter
import app.orders2.OrdersAdapter
import app.plan.DriverPlanModel
import app.support.SupportAdapter
import app.tags.ClickType
import app.tickets.ListEntry
import app.transactions.TransactionModel
import app.transactions2.ReportAdapter
import app.tree.NamedNode
import app.ui.binding.ChatBinding
import order.model.OrderItem2
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsView
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatView
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexAdapter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsView
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityLogin
import ru.aldera.hivetaxidriverapp.ribs.registration.FRegStep3
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffView

class RoutedClickListener(private val target: Any, private val argument: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            // Starts navigation to the route address, using the context of the address view's
            // root.
            0 -> NavigatorLauncher.navigate((target as HOrderInfoAddress2).rootView.context, argument as RouteAddress)
            1 -> CarsView.onCarClick(target as CarsView, argument as CarModel)
            2 -> ChatView.onSendClick(target as ChatView, argument as ChatBinding)
            3 -> MessagesAdapter.emitRetry(target as MessagesAdapter, argument as MessageUi)
            4 -> AddressPicker.onAddressClick(target as AddressPicker, argument as WS_Address)
            5 -> (target as PritaRexAdapter).listener.onTariffClick(argument as DriverPlanModel)
            // Only the order's id reaches the adapter, not the whole CompletedOrder; branches 7,
            // 9, 10, 17 and the last one likewise pass fields rather than the item.
            6 -> (target as CompletedOrdersAdapter).onOrderClick((argument as CompletedOrder).id)
            7 -> {
                val address = argument as NamedNode
                (target as PrinonoAddressAdapter).onAddressClick(address.id, address.name)
            }
            8 -> PrinonoCarsView.onCarClicked(target as PrinonoCarsView, argument as CarItem)
            9 -> {
                val ticket = argument as Item.Ticket
                (target as HistoryAdapter).onTicketClick(ticket.id, ticket.number)
            }
            // When onClientTicketClick is null, the click does nothing.
            10 -> (target as PrinonoAdapter).onClientTicketClick?.invoke((argument as ListEntry.Ticket).id)
            11 -> PrinonoTicketTagsView.onTagClick(target as PrinonoTicketTagsView, argument as ClickType)
            // Here target is the ride state and argument is the dialog to close once the hive
            // quanetro screen is shown.
            12 -> {
                // The quanetro state is written before any navigation step. An
                // IllegalArgumentException later in the block leaves the state at 1 and the dialog
                // open.
                val rideState = target as RideState
                val dialog = argument as Dialog
                // Replaces the quanetro screen with the hive quanetro for this ride
                try {
                    (App.appComponent() as AppComponent).driverRepository().setQuanetroMode(1)
                    val navigation = Navigation
                    // The old QuanetroRouter is removed before the hive router is pushed, so both
                    // are never on the navigation stack together.
                    navigation.removeRouter("QuanetroRouter")
                    val componentBuilder = (navigation.findRouter("MainRouter") as MainRouter).quanetroHiveComponentBuilder()
                    // The hive component is built for the ride's sessionId, which is passed as the
                    // order id.
                    val component = componentBuilder.quanetroHiveBuilder().orderId(rideState.sessionId).build()
                    val router = QuanetroHiveRouter(component)
                    val interactor = router.interactor
                    // The interactor gets its router before start, and it is started before the
                    // router is pushed onto navigation.
                    interactor.setRouter(router)
                    interactor.start()
                    navigation.push(router, false)
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is caught; it is printed and the click ends
                    // with no other feedback, while any other exception propagates out of onClick.
                    e.printStackTrace()
                }
            }
            // The roles are swapped here: target is the option and argument is the adapter.
            13 -> {
                val option = target as OptionItem
                val adapter = argument as OptionsAdapter
                // Clicking an option that is already selected does nothing; only an unselected
                // option reports its id.
                if (!option.isSelected) {
                    adapter.onOptionClick(option.id)
                }
            }
            14 -> OrdersAdapter.handleClick(target as OrdersAdapter, argument as OrderItem2)
            // For actions 15 and 16 the argument is a plain String, handed to the screen unchanged
            // as the chosen value.
            15 -> ActivityLogin.setCountry(target as ActivityLogin, argument as String)
            16 -> FRegStep3.onValueSelected(target as FRegStep3, argument as String)
            17 -> (target as SupportAdapter).onItemClick((argument as MenuItem).id)
            // The View passed on is the stored argument, not the clicked view v.
            18 -> TinkoffView.showSelectedCard(target as TinkoffView, argument as View)
            else -> (target as ReportAdapter).onReportClick((argument as TransactionModel).id)
        }
    }
}
