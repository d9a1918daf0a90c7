/*
 * Shows the offer card's route points. setItems replaces the list and redraws everything, and each
 * bind builds the row from one AddressModel, hiding any line with nothing to show.
 */
package recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order2.AddressModel
import com.hivetaxi.driver.ostkovrov.R

/**
 * Route points of the offer card, one row per AddressModel: the street and house, the apartment
 * below them, the tags as the row's options.
 */
class RoutePointsAdapter : RecyclerView.Adapter<RoutePointsAdapter.PointViewHolder>() {

    private var items: List<AddressModel> = emptyList()

    class PointViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.order_info_address_icon)
        val title: TextView = view.findViewById(R.id.io_address_title)
        val subtitle: TextView = view.findViewById(R.id.io_address_subtitle)
        val comment: TextView = view.findViewById(R.id.tv_order_info_address_comment)
        val options: TextView = view.findViewById(R.id.tv_order_info_address_options)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PointViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_info_address, parent, false))

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        val item = items[position]
        // A primary point gets the pickup icon, and any other point gets the plain point icon.
        holder.icon.setImageResource(if (item.primary) R.drawable.ic_pickup_point else R.drawable.ic_address_point)
        // Null parts are dropped before joining. For example, street "Main" with house null gives
        // "Main", while both null give "", which falls back to the no-address string.
        holder.title.text = listOfNotNull(item.street, item.house).joinToString(", ")
            .ifEmpty { holder.title.context.getString(R.string.navi_null_adress_value) }
        holder.subtitle.show(item.apartment)
        // This adapter never shows a comment line.
        holder.comment.show(null)
        // Null tag entries are skipped. Null tags, or tags that are all null, give null or "" and
        // so hide the line.
        holder.options.show(item.tags?.filterNotNull()?.joinToString(", "))
    }

    private fun TextView.show(value: String?) {
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = value
    }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<AddressModel>) {
        this.items = items
        notifyDataSetChanged()
    }
}
