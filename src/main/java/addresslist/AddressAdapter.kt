/*
 * Keeps two lists: allItems, the full set last given to updateItems, and items, the shown subset
 * that filter rebuilds from allItems. Rows bind from items, so a call to updateItems drops any
 * filter in force. Each row shows the address text and the city, and a click on it goes to the
 * listener.
 */
package addresslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EditAddressItemBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * Found addresses of the map picker; a tap hands the address to the listener.
 */
class AddressAdapter(private val listener: Listener) : RecyclerView.Adapter<AddressAdapter.Holder>() {

    interface Listener {
        fun onAddressSelected(address: WS_Address)
    }

    /**
     * Every filter starts from this full copy, so a narrower query never loses addresses that a
     * wider one needs later.
     */
    private var allItems: List<WS_Address> = ArrayList()
    val items: MutableList<WS_Address> = ArrayList()

    fun updateItems(addresses: MutableList<WS_Address>) {
        // A copy, so later changes to the caller's list do not change what filter searches.
        allItems = ArrayList(addresses)
        items.clear()
        items.addAll(addresses)
        notifyDataSetChanged()
    }

    /**
     * Keeps the addresses whose text holds every word of the query.
     */
    fun filter(query: String) {
        // Splitting on single spaces gives empty pieces for repeated spaces, and dropping blanks
        // removes them. An empty query leaves no words, and all() on no words is true, so every
        // address is kept. "Main 5" gives ["main","5"], and an address stays only if its
        // lowercased text contains both.
        val words = query.lowercase().split(" ").filter { it.isNotBlank() }
        items.clear()
        items.addAll(allItems.filter { address ->
            val text = (address.getString(false) ?: "").lowercase()
            words.all { text.contains(it) }
        })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(EditAddressItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_edit_address_map_search, parent, false)
        ))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val address = items[position]
        holder.binding.addressText.text = address.getString(false)
        holder.binding.cityText.text = address.cityName
        // The click captures the address bound now, not the position.
        holder.itemView.setOnClickListener { listener.onAddressSelected(address) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val binding: EditAddressItemBinding) : RecyclerView.ViewHolder(binding.root)
}
