package singlechoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R

/**
 * One radio row per item. The checked row follows the Selected/Unselected payloads; a tap reports
 * the row's index.
 */
class SingleChoiceAdapter(
    private val items: Array<String>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SingleChoiceAdapter.ItemHolder>() {

    private var selected = -1

    /**
     * The selection follows the payloads as they are posted, so rows that are not bound yet (or
     * are scrolled off) still show it when bound.
     */
    private val selectionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            if (payload == SingleChoiceItemAnimator.Selected) {
                selected = positionStart
            } else if (payload == SingleChoiceItemAnimator.Unselected && selected == positionStart) {
                selected = -1
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerAdapterDataObserver(selectionObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterAdapterDataObserver(selectionObserver)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.radio.text = items[position]
        holder.radio.isChecked = position == selected
        holder.radio.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: AppCompatRadioButton = view.findViewById(R.id.rb_item_single_choice)
    }
}
