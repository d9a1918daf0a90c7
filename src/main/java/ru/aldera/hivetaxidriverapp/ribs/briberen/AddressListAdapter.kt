/*
 * Rows are read from the list last passed to setItems, plus one trailing row after it. The adapter
 * never changes that list. Removal clicks, drag starts and the trailing row's tap all go out
 * through Listener, so the shown route changes only when setItems is called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The route being edited: one row per address, then a row that opens the map picker. Rows after
 * the first can always be removed or dragged; the first only when editable (the pickup may change).
 */
class AddressListAdapter(
    private val listener: Listener,
    private val editable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onItemRemove(position: Int)
        fun startDrag(holder: RecyclerView.ViewHolder?)
        fun onBackClicked()
    }

    /**
     * Empty until setItems is called; with no addresses the adapter still shows the add row, at
     * position 0.
     */
    private var items: List<WS_Address> = emptyList()

    fun setItems(addresses: List<WS_Address>) {
        items = addresses
        notifyDataSetChanged()
    }

    /**
     * The extra row sits at index items.size: with 3 addresses, positions 0 to 2 are addresses and
     * position 3 is the add row.
     */
    override fun getItemViewType(position: Int): Int = if (position == items.size) TYPE_ADD else TYPE_ADDRESS

    override fun getItemCount(): Int = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ADD) {
            // The add row has no fields to find, so an anonymous holder is enough; binding treats
            // only AddressHolder rows as addresses.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_bribe_ren_add, parent, false)) {}
        } else {
            AddressHolder(inflater.inflate(R.layout.item_bribe_ren_address, parent, false))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AddressHolder) {
            // The add row's tap is reported as onBackClicked, not as an add.
            holder.itemView.setOnClickListener { listener.onBackClicked() }
            return
        }
        holder.text.text = items[position].getString(false)
        // The first row stays fixed unless editable: with editable false, row 0 hides remove and
        // drag while row 1 shows both.
        val changeable = editable || position != 0
        holder.remove.visibility = if (changeable) View.VISIBLE else View.GONE
        holder.drag.visibility = if (changeable) View.VISIBLE else View.GONE
        // adapterPosition is read at click time, because a drag may have moved the row since it
        // was bound.
        holder.remove.setOnClickListener { listener.onItemRemove(holder.adapterPosition) }
        holder.drag.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.startDrag(holder)
            // Returning false leaves the touch unconsumed; the drag starts on ACTION_DOWN itself,
            // with no long press first.
            false
        }
    }

    class AddressHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_bribe_ren_address)
        val remove: ImageView = view.findViewById(R.id.iv_bribe_ren_address_remove)
        val drag: ImageView = view.findViewById(R.id.iv_bribe_ren_address_drag)
    }

    companion object {
        private const val TYPE_ADDRESS = 0
        private const val TYPE_ADD = 1
    }
}
