/*
 * Shows a paginated list of completed orders. The adapter is built over the items the view model
 * returns, the pagination listener's onLoadMore asks for more through loadOrders, and each
 * emission of getItemsFlow redraws the list. Item clicks and the toolbar's left button hand
 * control back to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyorders

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.history3.CompletedOrdersAdapter
import app.mask.PaginationScrollListener
import app.ui.binding.HistoryOrdersBinding
import com.hivetaxi.driver.ostkovrov.R
import historyorders.HistoryOrdersContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class HistoryOrdersView(
    binding: HistoryOrdersBinding,
    viewModel: HistoryOrdersContract,
    context: Context
): BaseFrameLayout<HistoryOrdersBinding, HistoryOrdersContract>(binding, viewModel, context) {

    /**
     * Created at construction from getHistoryItems. Later changes reach the screen only through
     * the notify call below.
     */
    private val adapter = CompletedOrdersAdapter(viewModel.getHistoryItems()) { viewModel.openDetails(it) }

    override fun onCreate() {
        super.onCreate()
        with(binding.toolbar) {
            setTitleRes(R.string.view_history_orders_title)
            setLeftButtonListener {
                viewModel.goBack()
            }
        }
        with(binding.ordersList) {
            addOnScrollListener(PaginationScrollListener(
                onLoadMore = { viewModel.loadOrders() },
            ))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context)
            adapter = this@HistoryOrdersView.adapter
        }
        viewModel.getItemsFlow().observeNotNull {
            // The emitted value is ignored; notifyDataSetChanged rebinds every row.
            adapter.notifyDataSetChanged()
        }
    }
}
