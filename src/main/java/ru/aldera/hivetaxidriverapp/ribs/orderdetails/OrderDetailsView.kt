/*
 * Fills the order details screen with one row per route address of the order found by the view
 * model's order id. The first row carries the order comment and the driver-point flag. The last
 * row of a route with two or more points gets true as its fourth argument, and a single-point
 * route gets an extra placeholder row. The separate comment block is then hidden because the
 * comment already appears in the first row.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import app.driver.settings.RideState
import app.driver.settings.RouteAddress
import app.orderdetails.OrderDetailsContract
import app.component.AppComponent
import app.ui.binding.OrderDetailsBinding
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
internal class OrderDetailsView(
    binding: OrderDetailsBinding,
    viewModel: OrderDetailsContract,
    context: Context
) : BaseFrameLayout<OrderDetailsBinding, OrderDetailsContract>(binding, viewModel, context) {
    @BindView(R.id.fragment_order_details_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.order_info_address_list)
    lateinit var orderInfoAddressList: LinearLayout

    @BindView(R.id.order_layout_info_comment)
    lateinit var orderLayoutInfoComment: LinearLayout

    @BindView(R.id.order_layout_info_comment_divider)
    lateinit var divider: View

    private val driverState = (App.instance?.component as AppComponent).x()

    override fun onCreate() {
        super.onCreate()
        // Binding must happen before any of the lateinit views are touched, or accessing them
        // throws.
        ButterKnife.bind(this)
        onAttachedToWindow()
        toolbar.setTitle(resources.getString(R.string.t_o_order_info_value))
        toolbar.setLeftButtonListener { onCloseClick() }

        // When no order matches, the list is left untouched and the comment block stays visible.
        val orderState: RideState? = driverState.chatStore.findOrder(viewModel.orderId)

        if (orderState != null) {
            val routeAddressList: List<RouteAddress> = orderState.addressPoints

            // Clearing first keeps rows from piling up if onCreate runs again.
            orderInfoAddressList.removeAllViews()

            for (index in routeAddressList.indices) {
                val routeAddress = routeAddressList[index]
                var isDriverPoint = false
                if (index == 0) {
                    // The order comment is shown on the first address instead of the separate comment block
                    val comment = orderState.comment
                    if (comment != null && comment.length > 0) {
                        routeAddress.displayText = comment
                    }
                    isDriverPoint = true
                }
                // The fourth argument is true only for the last entry of a route with at least two
                // points: with three addresses, index 2 gets true and indices 0 and 1 get false.
                val view = HOrderInfoAddress2(orderInfoAddressList, routeAddress, orderState.tariffOptions,
                        index != 0 && index == routeAddressList.size - 1,
                        isDriverPoint)
                orderInfoAddressList.addView(view.rootView)
            }

            // A one-point route never set the fourth argument above, so a placeholder row with no
            // address and true is appended.
            if (routeAddressList.size == 1) {
                val view = HOrderInfoAddress2(orderInfoAddressList, null, orderState.tariffOptions, true, false)
                orderInfoAddressList.addView(view.rootView)
            }

            orderLayoutInfoComment.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    private fun onCloseClick() {
        viewModel.openDetails()
    }
}
