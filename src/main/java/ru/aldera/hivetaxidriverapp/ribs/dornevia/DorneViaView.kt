/*
 * Shows one order as a bottom sheet: the route addresses in a list, plus time, distance, costs and
 * payment icons. onCreate sets up the list and subscribes to the presenter's uiState. Each
 * non-null order refills the whole sheet through updateContent. The overridden members configure
 * BaseBottomSheet, and collapsing reports a dismissal to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.dornevia

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.OrderModel
import app.order.PaymentMethod
import app.ui.binding.DorneViaBinding
import decoration.ItemDividerDecoration
import dornevia.DorneViaPresenter
import orderaddress.OrderAddressAdapter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import com.hivetaxi.driver.ostkovrov.R
import utils.isPortrait

@SuppressLint("ViewConstructor")
class DorneViaView(
    binding: DorneViaBinding,
    viewModel: DorneViaPresenter,
    context: Context
) : BaseBottomSheet<DorneViaBinding, DorneViaPresenter>(binding, viewModel, context) {

    private val adapter = OrderAddressAdapter()
    override fun onCreate() {
        super.onCreate()
        with(binding.routeList) {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because inside with(routeList) a bare adapter names the
            // RecyclerView property, so it would be assigned to itself.
            adapter = this@DorneViaView.adapter
            addItemDecoration(ItemDividerDecoration(context))
        }
        viewModel.uiState.observeNotNull { item ->
            if (item != null) {
                awaitLayout()
                // Each emission replaces the addresses and every field, so no values from an
                // earlier order remain.
                updateContent(item)
            }
        }
    }

    private fun updateContent(item: OrderModel) {
        adapter.setItems(item.addresses)
        // This when is used as an expression, so it must be exhaustive; a new PaymentMethod value
        // will not compile until it gets an icon here.
        val payKindIconRes = when (item.paymentMethod) {
            PaymentMethod.CASH -> R.drawable.ic_pay_by_cash
            PaymentMethod.CARD -> R.drawable.ic_pay_by_card
            PaymentMethod.PARTNER -> R.drawable.ic_pay_by_partner
        }

        with(binding) {
            timeView.text = item.time
            // Joins the distance and the unit with a space: routeDistance "12" becomes "12"
            // followed by the distance_string text.
            routeDistanceView.text = String.format(
                "%s %s",
                item.routeDistance, context.getString(R.string.distance_string)
            )

            orderCostView.text = item.clientCost
            // A null value uses GONE, which also frees the layout space. Bonuses and the cost
            // modifier below hide their text and icon together in the same way.
            if (item.driverCost != null) {
                acceptCostView.text = item.driverCost
                acceptCostView.visibility = View.VISIBLE
            } else {
                acceptCostView.visibility = View.GONE
            }
            if (item.costByBonuses != null) {
                costByBonusesView.text = item.costByBonuses
                costByBonusesView.visibility = View.VISIBLE
                bonusesIcon.visibility = View.VISIBLE
            } else {
                costByBonusesView.visibility = View.GONE
                bonusesIcon.visibility = View.GONE
            }

            if (item.costModifier != null) {
                costModifierView.text = item.costModifier
                costModifierView.visibility = View.VISIBLE
                redArrowIcon.visibility = View.VISIBLE
            } else {
                costModifierView.visibility = View.GONE
                redArrowIcon.visibility = View.GONE
            }

            payKindIcon.setImageResource(payKindIconRes)

            subsidiesIcon.isVisible = item.isSubsidised
        }
    }

    /**
     * Portrait uses the 47sdp dimension, landscape the smaller 40sdp one.
     */
    override val topOffset: Int
        get() = if (isPortrait()) resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    override val isAnimated: Boolean
        get() = false

    /**
     * Built once with the view: a 44sdp square spinner, centred through FrameLayout params, and
     * handed to the base sheet as animatedView.
     */
    private val progressBar = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    override val animatedView: View
        get() = progressBar

    /**
     * Collapsing the sheet counts as dismissal and is reported to the presenter.
     */
    override fun onCollapsed() {
        viewModel.onDismiss()
    }
}
