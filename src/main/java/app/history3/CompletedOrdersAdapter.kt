/*
 * Shows completed orders in a RecyclerView, one inflated history row per entry, and reports taps
 * by order id. Each row's holder fills date, address and cost text and sets a click listener that
 * passes through onOrderClick to the onItemClick lambda given to the constructor.
 */
package app.history3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HistoryOrderItemBinding
import com.hivetaxi.driver.ostkovrov.R
import history.CompletedOrder

class CompletedOrdersAdapter(
    ordersList: List<CompletedOrder>,
    private val onItemClick: (Long) -> Unit
) : RecyclerView.Adapter<CompletedOrdersAdapter.OrderViewHolder>() {

    /**
     * The list is kept as given and never changed here, so the item count and the bound rows
     * follow its contents.
     */
    private val orders: List<CompletedOrder> = ordersList

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int = orders.size

    /** A tap on a row opens that order. */
    fun onOrderClick(orderId: Long) = onItemClick(orderId)

    /**
     * Inner so that each row can reach the adapter's onOrderClick.
     */
    inner class OrderViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val binding = HistoryOrderItemBinding.bind(view)

        fun bind(completedOrder: CompletedOrder) {
            binding.dateText.setText(completedOrder.date)
            binding.addressText.setText(completedOrder.address)
            binding.costText.setText(completedOrder.cost)
            // The listener is set again on every bind, so a recycled row reports the id of the
            // order it now shows.
            binding.rootLayout.setOnClickListener { onOrderClick(completedOrder.id) }
        }
    }
}
