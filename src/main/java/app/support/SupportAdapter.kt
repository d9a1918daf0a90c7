/*
 * Shows MenuItem entries as support rows and passes the url of a tapped row to onLinkClick. Each
 * holder binds an icon and a name, and its click goes through onItemClick by id.
 */
package app.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItem
import app.ui.binding.ItemSupportBinding
import com.hivetaxi.driver.ostkovrov.R

class SupportAdapter(private val items: List<MenuItem>, val onLinkClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because onCreateViewHolder only ever creates SupportItemHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as SupportItemHolder).bind(items[i])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return SupportItemHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_support, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** A row's click: opens the link of the entry with this id. */
    fun onItemClick(id: Int) {
        // The first item with a matching id wins, and an unknown id does nothing.
        items.firstOrNull { it.id == id }?.let { onLinkClick(it.url) }
    }

    inner class SupportItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemSupportBinding = ItemSupportBinding.bind(view)

        fun bind(item: MenuItem) {
            // The item id also serves as the drawable resource id for the icon.
            binding.icon.setImageResource(item.id)
            binding.name.text = item.name
            binding.root.setOnClickListener { onItemClick(item.id) }
        }
    }
}
