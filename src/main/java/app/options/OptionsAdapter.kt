/*
 * Shows a fixed list of option rows in a RecyclerView. Each row is inflated from item_option and
 * bound to one OptionItem. A tap anywhere on the row reports that item's id through
 * onOptionSelected. The list is only read by position and is never changed here, so the item count
 * and ids come straight from it.
 */
package app.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.OptionItem
import app.formatting.ThemeColors
import app.ui.binding.ItemOptionBinding
import com.hivetaxi.driver.ostkovrov.R

class OptionsAdapter(
    private val options: List<OptionItem>,
    private val onOptionSelected: (id: Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_option, parent, false)

        return OptionViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OptionViewHolder instances;
     * position must be a valid index into options.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OptionViewHolder).bind(options[position])
    }

    override fun getItemCount(): Int = options.size

    /**
     * Returns the option's own id rather than its position.
     */
    override fun getItemId(position: Int): Long = options[position].id

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemOptionBinding.bind(view)

        fun bind(option: OptionItem) {
            with(binding) {
                // устанавливаем начальное состояние
                optionSwitch.apply {
                    // A disabled option still shows its checked state, but its switch cannot be
                    // used.
                    isEnabled = !option.isDisabled
                    setCheckedImmediatelyNoEvent(option.isChecked)
                }

                // устанавливаем состояние доступности опции
                val colorRes = if (option.isDisabled) R.attr.color_text_disabled
                else R.attr.color_text_primary

                optionTitle.apply {
                    // colorRes is a theme attribute, so it has to be resolved against the row's
                    // context to get an actual colour.
                    setTextColor(ThemeColors.resolveThemeColor(itemView.context, colorRes))
                    text = option.title
                }

                // The listener is set on the whole row, not on the switch. It is replaced on every
                // bind, so a recycled row reports the id of the option it currently shows.
                itemView.setOnClickListener { onOptionSelected(option.id) }
            }
        }

        fun toggleSwitch() {
            binding.optionSwitch.toggle()
        }
    }
}
