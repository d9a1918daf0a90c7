/*
 * Shows a bottom sheet that sums up a finished trip: the amount to pay, the total, a payment-type
 * icon, the route's address rows, the receipt lines and an optional bonuses row. onCreate wires
 * the click listeners and subscribes initUi to the reestimate stream and updateBonusesLayout to
 * the event stream. Each reestimate rebuilds the address and receipt lists from scratch. Clicks
 * and sheet collapse are passed on as viewModel calls (edit cost, edit bonuses, finish, dismiss).
 * The sheet is not animated, and a centred progress bar is exposed as its animated view.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.hivetaxi.driver.ostkovrov.R
import app.formatting.PriceFormatter
import app.bonuses.Bonuses
import app.mvp.BaseViewGroup
import route.AddressElementViewHolder
import app.trip.OrderFinishView as OrderFinishViewModel
import app.ui.binding.OrderFinishBinding
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler.ReceiptElementViewHolder

@SuppressLint("ViewConstructor")
class OrderFinishView(binding: OrderFinishBinding, viewModel: OrderFinishViewModel, context: Context) :
        BaseBottomSheet<OrderFinishBinding, OrderFinishViewModel>(binding, viewModel, context), View.OnClickListener {

    /**
     * A 44sdp square spinner centred in its parent; it is only created here and returned through
     * animatedView.
     */
    private val progressBar: ProgressBar

    init {
        progressBar = ProgressBar(context)
        val layoutParams = FrameLayout.LayoutParams(
                progressBar.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
                progressBar.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp))
        layoutParams.gravity = Gravity.CENTER
        progressBar.layoutParams = layoutParams
    }

    override val isAnimated: Boolean
        get() = false

    override val animatedView: View?
        get() = progressBar

    /**
     * Runs on every reestimate. The payment icon follows getCostText(): "cash" gives the cash
     * icon, "cashless" the partner icon, and any other value, null included, the card icon. Both
     * prices are formatted with the ruble sign. The edit-total icon is shown only while
     * isCostValid holds.
     */
    private fun initUi(reestimate: WS_OrderReestimate) {
        var drawable: Drawable?
        when (viewModel.getCostText()) {
            "cash" -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_pay_by_cash)
            }
            "cashless" -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_pay_by_partner)
            }
            else -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_pay_by_card)
            }
        }
        binding.tvViewOrderFinishToPay.setText(PriceFormatter.format(reestimate.toPay, "₽"))
        binding.tvViewOrderFinishTotal.setText(PriceFormatter.format(reestimate.total, "₽"))
        binding.ivViewOrderFinishEditTotalCost.setVisibility(if (viewModel.isCostValid) View.VISIBLE else View.GONE)
        binding.ivViewOrderFinishPaymentType.setImageDrawable(drawable)

        viewModel.order?.let { order ->

            val mList = order.addressPoints

            // Cleared first so that repeated reestimates replace the rows instead of stacking
            // duplicates.
            binding.llViewOrderFinishStreets.removeAllViews()

            for ((index, address) in mList.withIndex()) {

                // Each row starts with the finish icon. Only the last of two or more points keeps
                // it, unless it is a pickup point and the order can be finished. For three points,
                // rows 0 and 1 get the address-point icon and row 2 gets the finish icon.
                var finishIcon = R.drawable.ic_finish

                // A null entry adds no row, but it still counts toward the index and size checks.
                if (address != null) {

                    // The first point shows the order's own text when it is set
                    if (index == 0 && order.comment != null && order.comment!!.isNotEmpty()) {
                        address.displayText = order.comment
                    }

                    var endAddress = false

                    if (mList.size > 1 && index == mList.size - 1) {
                        endAddress = true
                    }
                    if (address.isPickupPoint && viewModel.canFinishOrder()) {
                        finishIcon = R.drawable.ic_pickup_point
                    } else if (!endAddress) {
                        finishIcon = R.drawable.ic_address_point
                    }

                    // infoText wins over rawText whenever it is non-null. A null or empty result
                    // falls back to the not-found string, and the text is trimmed before display.
                    var addrString = address.rawText
                    val tempAddrString = address.infoText
                    if (tempAddrString != null) addrString = tempAddrString

                    if (addrString == null || "" == addrString) {
                        addrString = context.resources.getString(R.string.address_not_cauldron)
                    }

                    addrString = addrString.trim()

                    val endNavigationItem = AddressElementViewHolder(binding.llViewOrderFinishStreets, addrString, finishIcon)
                    binding.llViewOrderFinishStreets.addView(endNavigationItem.view)

                }
            }

            // A single point gets an extra finish entry without an address
            if (mList.size == 1) {
                val endNavigationItem = AddressElementViewHolder(binding.llViewOrderFinishStreets, resources.getString(R.string.address_not_cauldron), R.drawable.ic_finish)
                binding.llViewOrderFinishStreets.addView(endNavigationItem.view)
            }
        }

        binding.llViewOrderFinishReceipt.removeAllViews()
        // True only for a non-null, non-empty list; null or empty leaves the receipt block without
        // rows.
        if (reestimate.check?.isEmpty() == false) {
            for (element in reestimate.check) {
                val itemCost = PriceFormatter.format(element.cost, "₽")
                val viewHolder = ReceiptElementViewHolder(binding.llViewOrderFinishReceipt, element.title, itemCost)
                binding.llViewOrderFinishReceipt.addView(viewHolder.getView())
            }
        }
        awaitLayout()
    }

    override fun onCreate() {
        super.onCreate()
        // Uniform auto-size on a single line lets a long to-pay amount shrink rather than wrap.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tvViewOrderFinishToPay, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        binding.tvViewOrderFinishToPay.setMaxLines(1)
        binding.ivViewOrderFinishEditTotalCost.setOnClickListener(this)
        binding.ivViewOrderFinishBonusesEdit.setOnClickListener(this)
        binding.btnViewOrderFinish.setOnClickListener(this)
        // initUi redraws the cost, route and receipt views, and updateBonusesLayout handles the
        // bonuses row.
        BaseViewGroup.observe(this, viewModel.observeReestimates(), ::initUi)
        BaseViewGroup.observe(this, viewModel.observeEvents(), ::updateBonusesLayout)
    }

    /**
     * A null value hides the whole bonuses row. Otherwise the value is shown, and the edit icon
     * appears only if editing bonuses is enabled.
     */
    private fun updateBonusesLayout(bonuses: Bonuses?) {
        if (bonuses != null) {
            binding.llViewOrderFinishBonuses.visibility = View.VISIBLE
            binding.tvViewOrderFinishBonuses.text = bonuses.value
            binding.ivViewOrderFinishBonusesEdit.visibility = if (bonuses.isEditBonusesEnabled) View.VISIBLE else View.GONE
        } else {
            binding.llViewOrderFinishBonuses.visibility = View.GONE
        }
    }

    /**
     * Dispatches on view id to the matching viewModel action; any other id, or a null view, does
     * nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && view != null) when (id) {
            R.id.iv_view_order_finish_edit_total_cost -> viewModel.editTotalCost()
            R.id.iv_view_order_finish_bonuses_edit -> viewModel.editBonuses()
            R.id.btn_view_order_finish -> viewModel.finishOrder()
        }
    }

    /**
     * Collapsing the sheet dismisses the screen through the viewModel.
     */
    override fun onCollapsed() {
        viewModel.dismiss()
    }

    /**
     * The sheet's top offset is 47sdp in portrait and 40sdp for any other orientation.
     */
    override val topOffset: Int
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }

}
