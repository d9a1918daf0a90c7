/*
 * The options are fixed at construction; only the selection changes. Each bind reads the switch
 * state from the shared id set, and each row tap flips the option's membership in that set and
 * redraws the switch.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemOptionBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

/**
 * The tariff's options, one switch row each. Toggling adds or removes the option's id in the
 * presenter's own selection set, which the apply button then submits.
 */
class CyroRioOptionsAdapter(
    private val options: List<WS_ClientTariffOption>,
    checkedIds: Set<Long>
) : RecyclerView.Adapter<CyroRioOptionsAdapter.OptionViewHolder>() {

    /**
     * The cast does not copy, so toggles edit the very set the caller passed in; that set must
     * allow removal and addition.
     */
    private val checkedIds = checkedIds as MutableSet<Long>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder(
        ItemOptionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))
    )

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        with(holder.binding) {
            optionTitle.text = option.name
            // Set on every bind, since a recycled row still shows the previous option's state.
            optionSwitch.setCheckedImmediatelyNoEvent(option.id in checkedIds)
            root.setOnClickListener {
                // remove returns false when the id was absent, so one line toggles: a checked id 5
                // is removed, an unchecked id 5 is added.
                if (!checkedIds.remove(option.id)) checkedIds.add(option.id)
                optionSwitch.setCheckedImmediatelyNoEvent(option.id in checkedIds)
            }
        }
    }

    override fun getItemCount() = options.size

    class OptionViewHolder(val binding: ItemOptionBinding) : RecyclerView.ViewHolder(binding.root)
}
