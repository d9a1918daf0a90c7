/*
 * Displays ride history as a fixed list of headers and tickets given at construction.
 * getItemViewType picks the layout and holder from the item's subtype, and onBindViewHolder casts
 * back to that holder. Headers show an active or completed title in a matching theme color.
 * Tickets show the date, route, cost, tag icons and a card color for new items. Taps are reported
 * through onCardClick with the ticket's active flag and id.
 */
package app.history4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.formatting.ThemeColors
import app.formatting.UiUtils
import app.item.Item
import app.ui.binding.HeaderBinding
import app.ui.binding.TicketBinding
import com.hivetaxi.driver.ostkovrov.R

/**
 * onCardClick receives the ticket's isActive flag first, then its itemId.
 */
class HistoryAdapter(
    private val historyItems: List<Item>,
    internal val onCardClick: (Boolean, Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TICKET = 1
    }

    override fun getItemViewType(position: Int) = when (historyItems[position]) {
        is Item.Header -> TYPE_HEADER
        is Item.Ticket -> TYPE_TICKET
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_history_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_client_ticket, parent, false)
            TicketViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = historyItems[position]
        when (item) {
            is Item.Header -> (holder as HeaderViewHolder).bindStatus(item.isActive)
            is Item.Ticket -> (holder as TicketViewHolder).bindTicket(item)
        }
    }

    override fun getItemCount(): Int = historyItems.size

    /**
     * Ids come from each item's itemId; RecyclerView relies on them only when stable ids are
     * enabled.
     */
    override fun getItemId(position: Int): Long {
        return historyItems[position].itemId
    }

    /**
     * Nested rather than inner because it uses no adapter callbacks; both its title and its color
     * follow isActive.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = HeaderBinding.bind(view)

        fun bindStatus(isActive: Boolean) {
            val statusText = if (isActive) {
                R.string.prinono_history_header_active
            } else {
                R.string.prinono_history_header_completed
            }

            val statusColor = if (isActive) {
                ThemeColors.resolveThemeColor(itemView.context, R.attr.color_preorder_time)
            } else {
                ThemeColors.resolveThemeColor(itemView.context, R.attr.color_text_primary)
            }

            binding.headerTitle.apply {
                setText(statusText)
                setTextColor(statusColor)
            }
        }
    }

    /**
     * Inner so that the click listener can reach the adapter's onCardClick.
     */
    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = TicketBinding.bind(view)

        fun bindTicket(ticket: Item.Ticket) {
            // Active tickets get the pre-order time color on the date and others the secondary
            // text color; separately, the card gets the new-order color when isNewItem is set.
            val dateColor = if (ticket.isActive) {
                ThemeColors.resolveThemeColor(itemView.context, R.attr.color_preorder_time) // Активные
            } else {
                ThemeColors.resolveThemeColor(itemView.context, R.attr.color_text_secondary) // Завершенные
            }

            val cardColor = if (ticket.isNewItem) {
                UiUtils.getColorFromAttr(itemView.context, R.attr.color_new_order) // Новые
            } else {
                UiUtils.getColorFromAttr(itemView.context, R.attr.color_background_toolbar) // Обычные
            }

            // Every view is reset on each bind, including the click listener, which captures this
            // ticket's active flag and id.
            binding.apply {
                dateText.apply {
                    text = ticket.date
                    setTextColor(dateColor)
                }

                originText.text = ticket.origin
                destinationText.text = ticket.destination
                costText.text = ticket.cost

                // Each tag flag sets its icon's visibility both ways, since a recycled holder may
                // still show the previous ticket's icons; GONE also frees the icon's space.
                if (ticket.tags.isPassenger) iconWifi.visibility = View.VISIBLE
                else iconWifi.visibility = View.GONE

                 if (ticket.tags.isCargo) iconConditioner.visibility = View.VISIBLE
                else iconConditioner.visibility = View.GONE

                if (ticket.tags.isPackage) iconCar.visibility = View.VISIBLE else iconCar.visibility = View.GONE

                cardView.setCardBackgroundColor(cardColor)

                // *Клик
                root.setOnClickListener { onCardClick(ticket.isActive, ticket.itemId) }
            }
        }
    }
}
