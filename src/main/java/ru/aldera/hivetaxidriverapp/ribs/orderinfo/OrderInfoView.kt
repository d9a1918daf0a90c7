/*
 * Shows an order's details as a bottom sheet and forwards the driver's taps to a DialogView view
 * model. onCreate wires the order list, its divider and the click listeners, then observes
 * uiEvents, and each non-null event repaints every part of the sheet through the companion's
 * setters. Integer codes in an event pick the payment icon and the button layout, while null texts
 * mostly hide their views. Button taps map to accept, decline or showRoute, and collapsing the
 * sheet reports onDismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.OrderInfoBinding
import decoration.ItemDividerDecoration
import dialog.DialogView
import app.mvp.BaseViewGroup
import recycler.OrderInfoAdapter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
class OrderInfoView(binding: OrderInfoBinding, viewModel: DialogView, context: Context)
    : BaseBottomSheet<OrderInfoBinding, DialogView>(binding, viewModel, context), View.OnClickListener {
    /**
     * One adapter lives as long as the view; setOrders passes each event's order list to it.
     */
    private val adapter = OrderInfoAdapter()

    /**
     * Portrait offsets the sheet by the _47sdp dimension, landscape by the smaller _40sdp.
     */
    override val topOffset: Int
        get() = if (ViewUtils.isPortrait(this))
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    override val isAnimated: Boolean
        get() = false

    override fun onCreate() {
        super.onCreate()
        // The list is set up before the observer below, so any event it delivers finds the adapter
        // and layout manager in place.
        binding.rvOrders.adapter = adapter
        val context = binding.rvOrders.context
        binding.rvOrders.layoutManager = LinearLayoutManager(context)
        binding.rvOrders.addItemDecoration(ItemDividerDecoration(context))
        // All three clickables share this view as listener; onClick tells them apart by id.
        binding.btnDialogOrderInfoAccept.setOnClickListener(this)
        binding.btnDialogOrderInfoDecline.setOnClickListener(this)
        binding.ivDialogOrderInfoMap.setOnClickListener(this)
        // Null events are skipped. Otherwise every setter runs: null texts hide their views or,
        // for distances, show "--", while a null order list leaves the current list in place.
        BaseViewGroup.observe(this, viewModel.uiEvents) {
            if (it != null) {
                setDistance(this, it.distance)
                setSecondaryDistance(this, it.secondaryDistance)
                setPaymentIcon(this, it.paymentIcon)
                setOrders(this, it.orders)
                setProgressVisible(this, it.isProgressVisible)
                showAdditionalInfo(this, it.additionalInfo, it.detailsEnabled)
                setSubtitle(this, it.subtitle)
                showBonusOffer(this, it.bonus)
                setNote(this, it.note)
                setComment(this, it.comment)
                setEta(this, it.eta)
                setButtons(this, it.buttonsState)
            }
        }
    }

    /**
     * Collapsing the sheet counts as a dismissal for the view model.
     */
    override fun onCollapsed() {
        viewModel.onDismiss()
    }

    override fun onClick(view: View?) {
        // A null view, or an id other than the three below, does nothing.
        view ?: return
        when (view.id) {
            R.id.btn_dialog_order_info_accept -> viewModel.accept()
            R.id.btn_dialog_order_info_decline -> viewModel.decline()
            R.id.iv_dialog_order_info_map -> viewModel.showRoute()
        }
    }

    companion object {

        // state is the button set's position plus one; 0 stands for no value
        private fun setButtons(view: OrderInfoView, state: Int) {
            // Codes 1 and 2 show only the accept button with different labels, 3 shows only
            // decline, and 4 shows both with short labels; 0 throws, and any other code leaves the
            // buttons as they were.
            when (state) {
                0 -> throw NullPointerException()
                1 -> {
                    view.binding.btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    view.binding.btnDialogOrderInfoAccept.text = view.binding.btnDialogOrderInfoAccept.resources.getString(R.string.order_info_begin_shift)
                    view.binding.btnDialogOrderInfoDecline.visibility = View.GONE
                }
                2 -> {
                    view.binding.btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    view.binding.btnDialogOrderInfoAccept.text = view.binding.btnDialogOrderInfoAccept.resources.getString(R.string.dialog_order_info_accept)
                    view.binding.btnDialogOrderInfoDecline.visibility = View.GONE
                }
                3 -> {
                    view.binding.btnDialogOrderInfoDecline.visibility = View.VISIBLE
                    view.binding.btnDialogOrderInfoDecline.text = view.binding.btnDialogOrderInfoDecline.resources.getString(R.string.dialog_order_info_decline)
                    view.binding.btnDialogOrderInfoAccept.visibility = View.GONE
                }
                4 -> {
                    view.binding.btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    view.binding.btnDialogOrderInfoAccept.text = view.binding.btnDialogOrderInfoAccept.resources.getString(R.string.dialog_order_info_confirm_short)
                    view.binding.btnDialogOrderInfoDecline.visibility = View.VISIBLE
                    view.binding.btnDialogOrderInfoDecline.text = view.binding.btnDialogOrderInfoDecline.resources.getString(R.string.dialog_order_info_decline_short)
                }
            }
        }

        // icon is the payment type's position plus one; 0 means no payment type
        private fun setPaymentIcon(view: OrderInfoView, icon: Int) {
            if (icon == 0)
                view.binding.ivPaymentType.visibility = View.GONE
            else {
                // Any code outside 0 to 3 throws here; for example 2 shows the card icon.
                view.binding.ivPaymentType.setImageResource(when (icon) {
                    1 -> R.drawable.ic_pay_by_cash
                    2 -> R.drawable.ic_pay_by_card
                    3 -> R.drawable.ic_pay_by_partner
                    else -> throw NoWhenBranchMatchedException()
                })
                view.binding.ivPaymentType.visibility = View.VISIBLE
            }
        }

        private fun showBonusOffer(view: OrderInfoView, bonus: String?) {
            // The divider follows the bonus text, so both hide together when there is no bonus.
            if (bonus == null) {
                view.binding.tvBonusOffer.visibility = View.GONE
                view.binding.bonusDivider.visibility = View.GONE
            } else {
                view.binding.tvBonusOffer.visibility = View.VISIBLE
                // The bonus string fills the format argument of the offer text.
                view.binding.tvBonusOffer.text = view.binding.tvBonusOffer.context.getString(R.string.dialog_auto_offer_by_bonuses, bonus)
                view.binding.bonusDivider.visibility = View.VISIBLE
            }
        }

        private fun setProgressVisible(view: OrderInfoView, visible: Boolean) {
            view.binding.progress.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun setDistance(view: OrderInfoView, text: String?) {
            // For example "3.4" becomes "3.4 " followed by the distance_string resource, and null
            // gives "-- " followed by it, so the field is never left empty.
            view.binding.tvDistance.text = text?.let {
                "%s %s".format(it, view.context.getString(R.string.distance_string))
            } ?: "-- %s".format(view.context.getString(R.string.distance_string))
        }

        private fun setSecondaryDistance(view: OrderInfoView, text: String?) {
            // Same formatting as setDistance, applied to the second distance field.
            view.binding.tvSecondaryDistance.text = text?.let {
                "%s %s".format(it, view.context.getString(R.string.distance_string))
            } ?: "-- %s".format(view.context.getString(R.string.distance_string))
        }

        private fun setSubtitle(view: OrderInfoView, text: String?) {
            // Null hides the subtitle; any string, even an empty one, shows it.
            text ?: run { view.binding.tvSubtitle.visibility = View.GONE; return }
            view.binding.tvSubtitle.visibility = View.VISIBLE
            view.binding.tvSubtitle.text = text
        }

        private fun showAdditionalInfo(view: OrderInfoView, text: String?, detailsEnabled: Boolean) {
            // A null text hides both the container and the text view inside it.
            text ?: run { view.binding.additionalInfoLayout.visibility = View.GONE; view.binding.tvAdditionalInfo.visibility = View.GONE; return }
            view.binding.additionalInfoLayout.visibility = View.VISIBLE
            // When detailsEnabled is false, the container shows but tvAdditionalInfo keeps its previous
            // visibility and text.
            if (detailsEnabled) {
                view.binding.tvAdditionalInfo.visibility = View.VISIBLE
                view.binding.tvAdditionalInfo.text = text
            }
        }

        private fun setComment(view: OrderInfoView, text: String?) {
            text ?: run { view.binding.tvComment.visibility = View.GONE; return }
            view.binding.tvComment.visibility = View.VISIBLE
            view.binding.tvComment.text = text
        }

        private fun setOrders(view: OrderInfoView, orders: List<Any?>?) {
            // A null list returns early, keeping the adapter's current items.
            orders ?: return
            view.adapter.setItems(orders)
            // awaitLayout is called only when a new list arrived, right after the adapter receives
            // it.
            view.awaitLayout()
        }

        private fun setNote(view: OrderInfoView, text: String?) {
            // Same rule as setSubtitle: null hides the note, any string shows it.
            text ?: run { view.binding.tvNote.visibility = View.GONE; return }
            view.binding.tvNote.visibility = View.VISIBLE
            view.binding.tvNote.text = text
        }

        private fun setEta(view: OrderInfoView, text: String?) {
            // Same rule again: null hides the ETA, any string shows it.
            text ?: run { view.binding.tvEta.visibility = View.GONE; return }
            view.binding.tvEta.visibility = View.VISIBLE
            view.binding.tvEta.text = text
        }
    }
}
