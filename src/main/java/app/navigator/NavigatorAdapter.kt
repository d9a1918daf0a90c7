/*
 * Shows a fixed list of NavigatorItem values as three kinds of row: installed navigators with a
 * radio button, a header, and navigator apps with an install control. Each bound row gets a
 * NavigatorClickListener that calls back through the companion functions into the two constructor
 * callbacks.
 */
package app.navigator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigator.item.NavigatorItem
import com.hivetaxi.driver.ostkovrov.R

class NavigatorAdapter(
    private val items: List<NavigatorItem>,
    private val onItemIdSelected: (Long) -> Unit,
    private val onPositionSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type chooses both the layout and the holder in onCreateViewHolder, so these
     * constants must match there.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NavigatorItem.InstalledNavigatorItem -> VIEW_TYPE_INSTALLED
        NavigatorItem.HeaderItem -> VIEW_TYPE_HEADER
        is NavigatorItem.NavigatorAppItem -> VIEW_TYPE_NAVIGATOR_APP
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of the wrong class for its item is left unbound, and header rows get no binding
        // at all.
        when (val item = items[position]) {
            is NavigatorItem.InstalledNavigatorItem -> if (holder is InstalledNavigatorHolder) {
                holder.radioButton.isChecked = item.isSelected
                holder.textView.text = item.name
                // Only the label reacts to taps, and the bound position becomes the id: row 2
                // reports 2L to onItemIdSelected.
                holder.textView.setOnClickListener(NavigatorClickListener(this, position, 0))
            }

            is NavigatorItem.NavigatorAppItem -> if (holder is NavigatorAppHolder) {
                holder.titleView.text = item.name
                // Type 1 sends the tapped row's position to onPositionSelected.
                holder.installView.setOnClickListener(NavigatorClickListener(this, position, 1))
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            VIEW_TYPE_INSTALLED -> R.layout.item_installed_navigator
            VIEW_TYPE_NAVIGATOR_APP -> R.layout.item_navigator_app
            else -> R.layout.item_not_installed_apps_header
        }
        val view = LayoutInflater.from(root.context).inflate(layout, root, false)
        // Any view type other than 0 or 2 falls back to the header layout and HeaderHolder.
        return when (viewType) {
            VIEW_TYPE_INSTALLED -> InstalledNavigatorHolder(view)
            VIEW_TYPE_NAVIGATOR_APP -> NavigatorAppHolder(view)
            else -> HeaderHolder(view)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids equal positions, so position 4 gives id 4.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    companion object {
        private const val VIEW_TYPE_INSTALLED = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_NAVIGATOR_APP = 2

        fun notifyItemIdSelected(adapter: NavigatorAdapter, position: Int) {
            adapter.onItemIdSelected(position.toLong())
        }

        fun notifyPositionSelected(adapter: NavigatorAdapter, position: Int) {
            adapter.onPositionSelected(position)
        }
    }
}
