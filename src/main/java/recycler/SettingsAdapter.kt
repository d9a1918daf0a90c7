/*
 * Draws the settings list from the presenter's SettingsAction entries, mapping each entry to a
 * SettingItem on every type lookup and every bind instead of caching it. The view type picks one
 * of three holders. Binding fills headers and setting rows, and wires clicks and switch changes
 * back to the two callbacks, each receiving the bound SettingItem.Setting.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R
import com.kyleduo.switchbutton.SwitchButton

/**
 * The settings list. It reads the presenter's live list on every bind, so a row replaced in place
 * shows its new value once the view calls notifyItemChanged for it.
 */
class SettingsAdapter(
    private val onClick: (SettingItem.Setting) -> Unit,
    private val onSwitch: (Boolean, SettingItem.Setting) -> Unit,
    private val items: List<SettingsAction>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_settings_header)
    }

    class DividerHolder(view: View) : RecyclerView.ViewHolder(view)

    class SettingHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_settings_title)
        val value: TextView = view.findViewById(R.id.tv_item_settings_value)
        val switch: SwitchButton = view.findViewById(R.id.sb_item_settings)
    }

    /**
     * The mapping is redone here and in onBindViewHolder, so both see the entry that is at that
     * position right now.
     */
    override fun getItemViewType(position: Int): Int = when (SettingItem.of(items[position])) {
        is SettingItem.Header -> TYPE_HEADER
        SettingItem.Divider -> TYPE_DIVIDER
        is SettingItem.Setting -> TYPE_SETTING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(inflater.inflate(R.layout.item_settings_header, parent, false))
            TYPE_DIVIDER -> DividerHolder(inflater.inflate(R.layout.item_settings_divider, parent, false))
            else -> SettingHolder(inflater.inflate(R.layout.item_settings, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = SettingItem.of(items[position])
        when {
            // Divider rows, and any holder that doesn't match its item, fall through with nothing
            // bound.
            holder is HeaderHolder && item is SettingItem.Header -> holder.title.setText(item.title)
            holder is SettingHolder && item is SettingItem.Setting -> {
                holder.title.setText(item.title)
                val resources = holder.itemView.resources
                holder.value.text = when {
                    // The theme row holds the dialog position; "sys" gives an empty language name.
                    item.themeIndex != null -> resources.getStringArray(R.array.arrTheme)[item.themeIndex]
                    item.type == SettingType.LANGUAGE && item.value.isNullOrEmpty() -> resources.getString(R.string.view_settings_language_system)
                    else -> item.value
                }
                // Visibility follows the raw value, not the shown text. The theme row carries "",
                // so its value stays visible, while rows built without a value, such as sound,
                // hide it.
                holder.value.visibility = if (item.value == null) View.GONE else View.VISIBLE
                // Cleared first so a recycled holder drops the listener bound to its previous row,
                // and rows without a switch keep no listener.
                holder.switch.setOnCheckedChangeListener(null)
                holder.switch.visibility = if (item.checked == null) View.GONE else View.VISIBLE
                if (item.checked != null) {
                    holder.switch.setCheckedImmediatelyNoEvent(item.checked)
                    holder.switch.setOnCheckedChangeListener { _, isChecked -> onSwitch(isChecked, item) }
                }
                // The whole row is clickable, switch rows included, so onClick fires for them too.
                holder.itemView.setOnClickListener { onClick(item) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        /**
         * View type numbers only need to differ from each other.
         */
        const val TYPE_HEADER = 0
        const val TYPE_DIVIDER = 1
        const val TYPE_SETTING = 2
    }
}
