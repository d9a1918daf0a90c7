/*
 * Shows a fixed list of named nodes as rows and sends the tapped node's id and name to a callback.
 */
package prinono.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tree.NamedNode
import app.ui.binding.ItemPrinonoAddressBinding
import com.hivetaxi.driver.ostkovrov.R

class PrinonoAddressAdapter(private val addressesList: List<NamedNode>,
                              private val onAddressClick: (Long, String) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inner so that bind can reach the adapter's click callback.
     */
    inner class AddressViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        /**
         * Bound once per holder and reused each time the row is rebound.
         */
        private val binding = ItemPrinonoAddressBinding.bind(view)

        fun bind(prinonoAddress: NamedNode) = with(binding) {
            name.text = prinonoAddress.name
            parentName.text = prinonoAddress.parentName
            // Reset on every bind so a recycled row reports its current node.
            root.setOnClickListener { onAddressClick(prinonoAddress.id, prinonoAddress.name) }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AddressViewHolder.
        val typedHolder = holder as AddressViewHolder
        val address = addressesList[position]

        typedHolder.bind(address)
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // Parent supplies layout params, and RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prinono_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int = addressesList.size
}
