/*
 * Shows the order info sheet's route points. setItems swaps in a new list and redraws it, and each
 * bind turns one AddressItem into an icon, a title and three optional lines that hide when empty.
 */
package recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import model.AddressItem

/**
 * Route points of the order info sheet, one row per AddressItem.
 */
class OrderInfoAdapter : RecyclerView.Adapter<OrderInfoAdapter.AddressViewHolder>() {

    /**
     * Typed as Any? so callers can pass mixed lists, but only AddressItem entries are drawn.
     */
    private var items: List<Any?> = emptyList()

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.order_info_address_icon)
        val title: TextView = view.findViewById(R.id.io_address_title)
        val subtitle: TextView = view.findViewById(R.id.io_address_subtitle)
        val comment: TextView = view.findViewById(R.id.tv_order_info_address_comment)
        val options: TextView = view.findViewById(R.id.tv_order_info_address_options)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_info_address, parent, false))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // A null or non-AddressItem entry returns here and leaves the row's views as they were.
        val item = items[position] as? AddressItem ?: return
        holder.icon.setImageResource(if (item.isPickupPoint) R.drawable.ic_pickup_point else R.drawable.ic_address_point)
        // Only null falls back to the default point name; an empty string is shown as empty.
        holder.title.text = item.text ?: holder.title.context.getString(R.string.WS_o_a_adress_point_default)
        holder.subtitle.show(item.pointInfo)
        holder.comment.show(item.comment)
        holder.options.show(item.options)
    }

    /**
     * Hides the view for null or empty text, and sets the text either way.
     */
    private fun TextView.show(value: String?) {
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = value
    }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any?>) {
        // The list is kept as passed, not copied, and every row is redrawn.
        this.items = items
        notifyDataSetChanged()
    }
}
