/*
 * Feeds a RecyclerView with stand rows built from a list of StoredItem. setItems swaps the whole
 * list and rebinds every row. onCreateViewHolder inflates item_stand, and StandHolder looks up its
 * four views once per holder. onBindViewHolder fills those views and routes a tap to the listener
 * with that row's id. The adapter never moves the check mark itself: it always comes from each
 * item's enabled flag, so a new selection appears only after the caller passes a new list.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.StoredItem
import com.hivetaxi.driver.ostkovrov.R

/**
 * Rows of the stand list: name, queue position and queue size; the enabled row is the driver's
 * stand (id -1 is "no stand").
 */
class StandsAdapter : RecyclerView.Adapter<StandsAdapter.StandHolder>() {

    interface OnStandSelectedListener {
        fun onStandSelected(id: Long)
    }

    private var items: List<StoredItem> = emptyList()
    /**
     * Null until setOnStandSelectedListener is called; until then a row tap does nothing.
     */
    private var listener: OnStandSelectedListener? = null

    fun setOnStandSelectedListener(listener: OnStandSelectedListener) {
        this.listener = listener
    }

    fun setItems(items: List<StoredItem>) {
        this.items = items
        // The list is replaced with no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandHolder =
        StandHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stand, parent, false))

    override fun onBindViewHolder(holder: StandHolder, position: Int) {
        val item = items[position]
        // For the id -1 row the name comes from a string resource instead of key. Position and
        // queue are set to empty text so a recycled holder keeps no numbers from an earlier stand.
        holder.name.text = if (item.id == -1L) holder.itemView.context.getString(R.string.stands_not_at_stand) else item.key
        holder.position.text = if (item.id == -1L) "" else item.value
        holder.queue.text = if (item.id == -1L) "" else item.label
        // Set on every bind, to true or false, because a recycled holder may still show the
        // previous item's check.
        holder.checked.isChecked = item.enabled
        // Captures this item's id at bind time. The listener is read at tap time, so one set after
        // binding still receives the tap.
        holder.itemView.setOnClickListener { listener?.onStandSelected(item.id) }
    }

    class StandHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_item_stand_name)
        val position: TextView = view.findViewById(R.id.tv_item_stand_position)
        val queue: TextView = view.findViewById(R.id.tv_item_stand_queue)
        val checked: RadioButton = view.findViewById(R.id.rb_item_stand)
    }

    /** A one-pixel gap under every row. */
    class StandsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = 1
        }
    }
}
