/*
 * Shows a RecyclerView list made of a filter row and ticket rows. submitList diffs new entries
 * against the held list by key and by equality, and passes a changed filter entry as the payload
 * so only the filter row rebinds. The filter row reports taps through filterClickListener as a
 * slot code from 0 (origin) to 4 (tags): SELECT comes from the select frames and CLEAR comes from
 * the clear buttons via FilterClickListener. A ticket tap reports the entry key. When
 * filterClickListener is null, position 0 is an empty placeholder.
 */
package app.welronia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.formatting.ThemeColors
import app.text.StringUtils
import app.tickets.ListEntry
import app.tickets.SelectionAction
import app.ui.binding.PrinonoFilterBinding as FilterBinding
import app.ui.binding.TicketBinding
import com.hivetaxi.driver.ostkovrov.R
import java.util.ArrayList

/**
 * filterClickListener is internal so FilterClickListener can call it, and its being null is what
 * turns position 0 into the placeholder. itemClickListener receives the tapped ticket's key, and
 * its being null shrinks the item count to 1.
 */
class PrinonoAdapter(
    internal val filterClickListener: ((type: Byte, action: SelectionAction) -> Unit)? = null,
    private val itemClickListener: ((Long) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Used for filter rows; ticket rows use the literal 1 and the placeholder uses 2.
         */
        private const val VIEW_TYPE = 0
    }

    /**
     * Current entries: the lists of types, binds and ids are all indexed by adapter position, and
     * submitList replaces the whole list.
     */
    private val items = ArrayList<ListEntry>()

    /**
     * The diff is computed first, while items still holds the old list, and is dispatched only
     * after items holds the new one, so rebinds triggered by the dispatch read new data. The
     * callback's old-list reference is this same items object, but getChangePayload reads only
     * newList, so payloads stay correct.
     */
    fun submitList(newList: List<ListEntry>) {
        val result = DiffUtil.calculateDiff(DiffCallback(items, newList))
        items.clear()
        items.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    // Without a filter listener the first position is an empty placeholder.
    override fun getItemViewType(position: Int): Int {
        // Example: with filterClickListener null, position 0 gives type 2 whatever items[0] is;
        // otherwise a Filter gives 0 and a Ticket gives 1.
        return if (filterClickListener == null && position == 0) {
            2
        } else if (items[position] is ListEntry.Filter) {
            VIEW_TYPE
        } else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The placeholder has nothing to bind, and this check mirrors the one in getItemViewType.
        if (filterClickListener == null && position == 0) return
        val payload = payloads.firstOrNull()
        // A Filter payload comes from DiffCallback.getChangePayload and rebinds only the filter
        // views.
        if (payloads.isNotEmpty() && payload != null && payload is ListEntry.Filter) {
            (holder as FilterViewHolder).bind(payload)
        } else {
            // Tickets get no payload, so this falls through to the two-argument onBindViewHolder
            // for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the filter layout and type 1 the ticket layout; any other type, meaning
        // the placeholder 2, gets a bare View with no layout.
        return when (viewType) {
            VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_filter, parent, false)
                FilterViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_client_ticket, parent, false)
                ClientTicketViewHolder(view)
            }
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts rely on getItemViewType having given this position the matching holder type.
        if (filterClickListener == null && position == 0) return
        when (val item = items[position]) {
            is ListEntry.Filter -> (holder as FilterViewHolder).bind(item)
            is ListEntry.Ticket -> (holder as ClientTicketViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        // With no item click listener only one row is reported, so only position 0 is laid out,
        // whatever the list size.
        return if (itemClickListener == null) 1 else items.size
    }


    override fun getItemId(position: Int): Long {
        // Uses the same key that DiffCallback compares for item identity.
        return items[position].key
    }

    /**
     * Compares two snapshots for DiffUtil. Items match by key, and contents match by ==.
     */
    private class DiffCallback(
        private val oldList: List<ListEntry>,
        private val newList: List<ListEntry>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Equal keys mean the row is treated as the same item moved or changed, rather than
            // removed and inserted.
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val newItem = newList[newItemPosition]
            // Called only when items match but contents differ. A changed filter is sent whole as
            // the payload; tickets get the default payload and so a full rebind.
            return if (newItem is ListEntry.Filter) newItem else super.getChangePayload(oldItemPosition, newItemPosition)
        }

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

    }

    /**
     * The holder is itself the click listener for the five select frames, and onClick turns the
     * tapped frame's id into a slot code.
     */
    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val binding: FilterBinding = FilterBinding.bind(view)
        /**
         * Both theme colors are resolved once when the holder is created and reused on every bind
         * to mark fields as set or unset.
         */
        private val textColorPrimary: Int = ThemeColors.resolveThemeColor(view.context, R.attr.color_text_primary)
        private val textColorDisabled: Int = ThemeColors.resolveThemeColor(view.context, R.attr.color_text_disabled)

        /**
         * The first tag is appended as is; once the builder holds text, each later tag gets ", "
         * and is lowercased. Example: tags "A" then "B" give "A, b".
         */
        private fun appendTag(builder: StringBuilder, s: String) {
            if (!StringUtils.isBlank(builder)) {
                builder.append(", ")
                builder.append(s.lowercase())
            } else builder.append(s)
        }

        fun bind(filterItem: ListEntry.Filter) {

            // Listeners are set again on each bind, because the same holder is rebound with new
            // filter data.
            binding.flPrinonoOriginSelect.setOnClickListener(this)
            binding.flPrinonoDestinationSelect.setOnClickListener(this)
            binding.flPrinonoDateSelect.setOnClickListener(this)
            binding.flPrinonoTimeSelect.setOnClickListener(this)
            binding.flPrinonoTagsSelect.setOnClickListener(this)

            // Each field sets its icon, text, color and clear-button state in both branches, so a
            // recycled holder never keeps the previous filter's state.
            filterItem.origin.let {
                if (it != null) {

                    binding.tvPrinonoOrigin.setTextColor(textColorPrimary)

                    binding.ivPrinonoOriginSelect.setImageResource(R.drawable.ic_baseline_close)
                    binding.tvPrinonoOriginSelect.apply {
                        text = it
                        setTextColor(textColorPrimary)
                    }
                    binding.flPrinonoClearOriginSelect.apply {
                        visibility = View.VISIBLE
                        // Code 2 is translated by FilterClickListener to slot 0, the same slot the
                        // origin select frame reports, but with CLEAR.
                        setOnClickListener(FilterClickListener(this@PrinonoAdapter, 2))
                    }
                } else {

                    binding.tvPrinonoOrigin.setTextColor(textColorDisabled)

                    binding.ivPrinonoOriginSelect.setImageResource(R.drawable.ic_arrow_mini_right)
                    binding.tvPrinonoOriginSelect.apply {
                        setText(R.string.prinono_filter_origin)
                        setTextColor(textColorDisabled)
                    }
                    binding.flPrinonoClearOriginSelect.visibility = View.GONE
                }
            }

            filterItem.destination.let {
                if (it != null) {

                    binding.tvPrinonoDestination.setTextColor(textColorPrimary)

                    binding.ivPrinonoDestinationSelect.setImageResource(R.drawable.ic_baseline_close)
                    binding.tvPrinonoDestinationSelect.apply {
                        text = it
                        setTextColor(textColorPrimary)
                    }
                    binding.flPrinonoClearDestinationSelect.apply {
                        visibility = View.VISIBLE
                        // Code 1 stays slot 1, matching the destination select frame.
                        setOnClickListener(FilterClickListener(this@PrinonoAdapter, 1))
                    }
                } else {

                    binding.tvPrinonoDestination.setTextColor(textColorDisabled)

                    binding.ivPrinonoDestinationSelect.setImageResource(R.drawable.ic_arrow_mini_right)
                    binding.tvPrinonoDestinationSelect.apply {
                        setText(R.string.prinono_filter_destination)
                        setTextColor(textColorDisabled)
                    }
                    binding.flPrinonoClearDestinationSelect.visibility = View.GONE
                }

            }

            filterItem.date.let {
                if (it != null) {

                    binding.ivPrinonoDate.setColorFilter(textColorPrimary)

                    binding.ivPrinonoDateSelect.setImageResource(R.drawable.ic_baseline_close)
                    binding.tvPrinonoDateSelect.apply {
                        text = it
                        setTextColor(textColorPrimary)
                    }
                    binding.flPrinonoClearDateSelect.apply {
                        visibility = View.VISIBLE
                        // Code 0 is translated by FilterClickListener to slot 2, matching the date
                        // select frame.
                        setOnClickListener(FilterClickListener(this@PrinonoAdapter, 0))
                    }
                } else {

                    binding.ivPrinonoDate.setColorFilter(textColorDisabled)

                    binding.ivPrinonoDateSelect.setImageResource(R.drawable.ic_arrow_mini_right)
                    binding.tvPrinonoDateSelect.apply {
                        setText(R.string.prinono_filter_date)
                        setTextColor(textColorDisabled)
                    }
                    binding.flPrinonoClearDateSelect.visibility = View.GONE
                }
            }

            filterItem.time.let {
                if (it != null) {

                    binding.ivPrinonoTime.setColorFilter(textColorPrimary)

                    binding.ivPrinonoTimeSelect.setImageResource(R.drawable.ic_baseline_close)
                    binding.tvPrinonoTimeSelect.apply {
                        text = it
                        setTextColor(textColorPrimary)
                    }
                    binding.flPrinonoClearTimeSelect.apply {
                        visibility = View.VISIBLE
                        // Code 3 stays slot 3, matching the time select frame.
                        setOnClickListener(FilterClickListener(this@PrinonoAdapter, 3))
                    }
                } else {

                    binding.ivPrinonoTime.setColorFilter(textColorDisabled)

                    binding.ivPrinonoTimeSelect.setImageResource(R.drawable.ic_arrow_mini_right)
                    binding.tvPrinonoTimeSelect.apply {
                        setText(R.string.prinono_filter_time)
                        setTextColor(textColorDisabled)
                    }
                    binding.flPrinonoClearTimeSelect.visibility = View.GONE
                }
            }

            filterItem.tags.let {
                // Unlike the other fields, the null check comes first here; the non-null branch
                // builds its label from the tag flags.
                if (it == null) {

                    binding.ivPrinonoTags.setColorFilter(textColorDisabled)

                    binding.ivPrinonoTagsSelect.setImageResource(R.drawable.ic_arrow_mini_right)
                    binding.tvPrinonoTagsSelect.apply {
                        setText(R.string.prinono_tags)
                        setTextColor(textColorDisabled)
                    }
                    binding.flPrinonoClearTagsSelect.visibility = View.GONE
                } else {

                    binding.ivPrinonoTags.setColorFilter(textColorPrimary)

                    binding.ivPrinonoTagsSelect.setImageResource(R.drawable.ic_baseline_close)

                    val resources = binding.getRoot().getResources()
                    val builder = StringBuilder()

                    // Tags always appear in the order passenger, cargo, package, whatever order
                    // they were chosen in.
                    if (it.isPassenger) appendTag(builder, resources.getString(R.string.prinono_tag_passenger))
                    if (it.isCargo) appendTag(builder, resources.getString(R.string.prinono_tag_cargo))
                    if (it.isPackage) appendTag(builder, resources.getString(R.string.prinono_tag_package))

                    // If tags is non-null but every flag is false, the text is empty while the row
                    // still shows as set, with a visible clear button.
                    binding.tvPrinonoTagsSelect.apply {
                        text = builder.toString()
                        setTextColor(textColorPrimary)
                    }
                    binding.flPrinonoClearTagsSelect.apply {
                        visibility = View.VISIBLE
                        // Code 4 falls into FilterClickListener's else branch, which reports slot
                        // 4.
                        setOnClickListener(FilterClickListener(this@PrinonoAdapter, 4))
                    }
                }
            }

        }

        override fun onClick(view: View?) {
            val action = SelectionAction.SELECT
            // A null view returns at once, and an id not in this list reports nothing.
            when (view?.id ?: return) {
                R.id.fl_prinono_origin_select -> filterClickListener?.invoke(0, action)
                R.id.fl_prinono_destination_select -> filterClickListener?.invoke(1, action)
                R.id.fl_prinono_date_select -> filterClickListener?.invoke(2, action)
                R.id.fl_prinono_time_select -> filterClickListener?.invoke(3, action)
                R.id.fl_prinono_tags_select -> filterClickListener?.invoke(4, action)
            }
        }

    }


    /**
     * Binds one ticket's route, cost, time and tag badges, and sends the ticket's key to
     * itemClickListener on tap.
     */
    inner class ClientTicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: TicketBinding = TicketBinding.bind(view)

        fun bind(itemClientTicket: ListEntry.Ticket) {

            binding.tvOrigin.text = itemClientTicket.origin
            binding.tvDestination.text = itemClientTicket.destination
            binding.tvTotal.text = itemClientTicket.cost
            binding.tvTime.text = itemClientTicket.time

            // Each badge is set to VISIBLE or GONE explicitly, so a recycled row does not keep
            // another ticket's badges.
            if (itemClientTicket.tags.isPassenger)
                binding.tvPassenger.visibility = View.VISIBLE
            else
                binding.tvPassenger.visibility = View.GONE

            if (itemClientTicket.tags.isCargo)
                binding.tvCargo.visibility = View.VISIBLE
            else
                binding.tvCargo.visibility = View.GONE

            if (itemClientTicket.tags.isPackage)
                binding.tvPacket.visibility = View.VISIBLE
            else
                binding.tvPacket.visibility = View.GONE

            // The lambda captures this ticket's key, so a rebind replaces it with the new ticket's
            // key.
            binding.getRoot().setOnClickListener { itemClickListener?.invoke(itemClientTicket.key) }

        }

    }

    /**
     * Holds the bare View created for the placeholder row at position 0.
     */
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
