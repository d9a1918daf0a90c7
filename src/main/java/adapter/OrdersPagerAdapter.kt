package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orders2.OrdersAdapter
import ru.aldera.hivetaxidriverapp.ribs.orders.view.OrdersListView

/**
 * Pages of the orders pager (0 current, 1 pre-orders, 2 my orders), each an OrdersListView showing
 * the list adapter added for its index, or its empty text while that list is empty. flags[0] tells
 * whether the driver is online (has a plan or orders), which picks the empty text.
 */
class OrdersPagerAdapter(
    private val flags: Array<Boolean>,
    private val listener: (Boolean) -> Unit
) : RecyclerView.Adapter<OrdersPagerAdapter.PageHolder>() {

    private val adapters = HashMap<Int, OrdersAdapter>()

    class PageHolder(val page: OrdersListView) : RecyclerView.ViewHolder(page)

    fun addAdapter(position: Int, adapter: OrdersAdapter) {
        adapters[position] = adapter
    }

    fun adapterAt(position: Int): OrdersAdapter? = adapters[position]

    /**
     * Re-binds the page, so its empty text follows the list's size.
     */
    fun notifyPageChanged(position: Int) = notifyItemChanged(position)

    /**
     * Re-binds an emptied page, which then shows its empty text.
     */
    fun clearPage(position: Int) = notifyItemChanged(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(OrdersListView(parent.context, listener).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val adapter = adapters[position] ?: return
        holder.page.setAdapter(adapter)
        if (adapter.itemCount == 0) holder.page.showEmptyView(position, flags[0]) else holder.page.hideEmptyView()
    }

    override fun getItemCount() = adapters.size
}
