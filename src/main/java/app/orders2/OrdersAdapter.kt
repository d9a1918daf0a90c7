/*
 * Binds each order to a card row and rewrites every text and visibility on each bind, because
 * holders are recycled and would otherwise keep a previous order's state. The list is held by
 * reference and the row count follows it, so insertItemAndScroll only notifies and the new order
 * must already be in that list. The RecyclerView captured on attach lets insertion reach the
 * layout manager.
 */
package app.orders2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.formatting.resolveThemeColor
import app.ui.binding.ItemOrderBinding
import com.google.android.material.textview.MaterialTextView
import com.hivetaxi.driver.ostkovrov.R
import offermodels.PayKindId
import order.model.OrderItem

/**
 * Shows OrderItem rows and reports the clicked order's id. Data is replaced wholesale through
 * setOrders.
 */
class OrdersAdapter(
    private val onItemClick: (Long) -> Unit
) : RecyclerView.Adapter<OrdersAdapter.OrderViewHolder>() {
    /**
     * Set on attach and read only by insertItemAndScroll; null before the adapter is attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Null until setOrders is first called, during which getItemCount reports zero rows.
     */
    private var orders: List<OrderItem>? = null

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemOrderBinding.bind(view)

        val root: CardView = binding.cvItemOrderRoot
        val timeView: MaterialTextView = binding.tvItemOrderTime
        val distanceToPickupView: MaterialTextView = binding.tvItemOrderDistanceToPickup
        val routeDistanceView: MaterialTextView = binding.tvItemOrderRouteDistance
        val payTypeIcon: AppCompatImageView = binding.ivItemOrderPayType

        val startAddressIcon: AppCompatImageView = binding.ivItemOrderStartAddress
        val startAddressView: MaterialTextView = binding.tvItemOrderStartAddress
        val endAddressIcon: AppCompatImageView = binding.ivItemOrderEndAddress
        val endAddressView: MaterialTextView = binding.tvItemOrderEndAddress

        val subsidiesIcon: View = binding.ivItemOrderSubsidies
        val arrowIcon: AppCompatImageView = binding.ivItemOrderArrow

        val costModifierView: MaterialTextView = binding.tvItemOrderCostModifier
        /**
         * Nullable, so the extra row's visibility updates use safe calls and do nothing where the
         * binding has no such view.
         */
        val extraLayout: LinearLayoutCompat? = binding.llItemOrderExtra
        val driverCostView: MaterialTextView = binding.tvItemOrderDriverCost
        val tariffNameView: MaterialTextView = binding.tvItemOrderTariffName

        val clientCostView: MaterialTextView = binding.tvItemOrderClientCost
        val bonusesIcon: AppCompatImageView = binding.ivItemOrderBonuses
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders?.get(position) ?: return

        // Each optional field sets visibility in both branches so a recycled holder never shows an
        // old value.
        order.time?.let { time ->
            holder.timeView.visibility = View.VISIBLE
            holder.timeView.text = time
        } ?: run { holder.timeView.visibility = View.GONE }

        // A missing distance prints as dashes: with a unit string of "km", 3.2 gives "3.2 km" and
        // null gives "-- km".
        holder.distanceToPickupView.text = String.format("${order.distanceToPickup ?: "--"} %s", holder.itemView.context.getString(R.string.distance_string))
        holder.routeDistanceView.text = String.format("${order.routeDistance ?: "--"} %s", holder.itemView.context.getString(R.string.distance_string))

        // The icon is hidden when there is no payment method or when PayKindId.of yields null for
        // it.
        order.paymentMethod?.let(PayKindId::of)?.let {
            // The when has no else branch, so every PayKindId value needs its own icon here.
            holder.payTypeIcon.setImageResource(when (it) {
                PayKindId.CASH -> R.drawable.ic_pay_by_cash
                PayKindId.CARD -> R.drawable.ic_pay_by_card
                PayKindId.PARTNER_BONUSES -> R.drawable.ic_pay_by_partner
            })

            holder.payTypeIcon.visibility = View.VISIBLE
        } ?: run { holder.payTypeIcon.visibility = View.GONE }

        // The icon depends only on the pickup-point flag; the text falls back to the default
        // address string for both null and empty names.
        holder.startAddressIcon.setImageResource(if (order.isStartAddressPickupPoint) R.drawable.ic_pickup_point else R.drawable.ic_address_point)
        holder.startAddressView.text = order.startAddressName.takeIf { !it.isNullOrEmpty() }
            ?: holder.startAddressView.context.getString(R.string.WS_o_a_adress_point_default)

        // Icon and text are shown or hidden together; an empty but non-null name still shows the
        // row.
        order.endAddressName?.let {
            holder.endAddressIcon.visibility = View.VISIBLE
            holder.endAddressView.visibility = View.VISIBLE
            holder.endAddressView.text = it
        } ?: run {
            holder.endAddressIcon.visibility = View.GONE
            holder.endAddressView.visibility = View.GONE
        }

        holder.subsidiesIcon.visibility = if (order.isSubsidised) View.VISIBLE else View.GONE

        // The arrow needs only a cost modifier to be present; its value text also needs
        // isShowCostModifierValue.
        order.costModifier?.let {
            holder.arrowIcon.visibility = View.VISIBLE

            if (order.isShowCostModifierValue) {
                holder.costModifierView.visibility = View.VISIBLE
                holder.costModifierView.text = it
            } else {
                holder.costModifierView.visibility = View.GONE
            }
        } ?: run {
            holder.arrowIcon.visibility = View.GONE
            holder.costModifierView.visibility = View.GONE
        }

        if (order.driverCost.isNullOrEmpty()) {
            holder.driverCostView.visibility = View.GONE
        } else {
            holder.driverCostView.visibility = View.VISIBLE
            holder.driverCostView.text = order.driverCost
        }

        // The extra row hides only when both tariff and driver cost are null or empty; an empty
        // tariff with a driver cost of "300" keeps it visible.
        if (order.tariffName.isNullOrEmpty()) {
            holder.tariffNameView.visibility = View.GONE
            holder.extraLayout?.visibility = if (order.driverCost.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            holder.extraLayout?.visibility = View.VISIBLE
            holder.tariffNameView.visibility = View.VISIBLE
            holder.tariffNameView.text = order.tariffName
        }

        // Unlike driver cost, an empty client cost string still shows the view.
        order.clientCost?.let {
            holder.clientCostView.visibility = View.VISIBLE
            holder.clientCostView.text = it
        } ?: run { holder.clientCostView.visibility = View.GONE }
        holder.bonusesIcon.visibility = if (order.isBonusesApplied) View.VISIBLE else View.GONE
        // Re-set on every bind so a recycled card reports the id of the order it now shows.
        holder.root.setOnClickListener { onItemClick(order.id) }
        // Both branches set a colour, so a card previously used for a new order loses that
        // highlight.
        holder.root.context.let { holder.root.setCardBackgroundColor(if (order.isNewOrder) it.resolveThemeColor(R.attr.color_new_order) else it.resolveThemeColor(R.attr.color_background_toolbar)) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return orders?.size ?: 0
    }

    fun insertItemAndScroll(position: Int) {
        // Accepts 0 through itemCount inclusive, since appending at the end is valid; with 5
        // items, 5 passes and 6 returns without notifying.
        if (position < 0 || itemCount < position) return
        notifyItemInserted(position)

        recyclerView?.layoutManager?.let {
            // Other layout managers get the notification but no scroll adjustment.
            if (it is LinearLayoutManager) {
                val firstVisibleItemPosition = it.findFirstVisibleItemPosition()

                // Scrolls back to the top only if the user was already there, so a new first row
                // comes into view without moving a user who scrolled down.
                if (firstVisibleItemPosition == 0) {
                    it.scrollToPosition(0)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOrders(ordersItemsList: List<OrderItem>) {
        this.orders = ordersItemsList
        // The whole list is replaced without diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

}
