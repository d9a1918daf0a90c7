/*
 * Ticket history list screen driven by SelriBexPresenter. The adapter is built on the list
 * returned by getTickets. After that, the view only tells the adapter what changed, using three
 * presenter streams subscribed in onCreate: inserted ranges, full refreshes and single-item
 * selection changes. The pagination listener's load-more callback also goes to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.selribex

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.EmptyItemDecoration
import decoration.ItemDividerDecoration
import app.formatting.isPortrait
import app.history4.HistoryAdapter
import app.selribex.SelriBexPresenter
import app.mask.PaginationScrollListener
import app.ui.binding.ViewSelriBexBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class SelriBexView(
    binding: ViewSelriBexBinding,
    viewModel: SelriBexPresenter,
    context: Context
) : BaseFrameLayout<ViewSelriBexBinding, SelriBexPresenter>(binding, viewModel, context) {

    /**
     * Stable ids let the RecyclerView keep item views across notifyDataSetChanged. Checking an
     * item calls setTicketChecked on the presenter.
     */
    private val adapter = HistoryAdapter(viewModel.getTickets(), viewModel::setTicketChecked).apply { setHasStableIds(true) }
    /**
     * Portrait uses a single column and landscape a two-column grid. GridLayoutManager extends
     * LinearLayoutManager, so the cast in scrollToItem succeeds in both orientations.
     */
    private val layoutManager: LinearLayoutManager = if (isPortrait) LinearLayoutManager(context) else GridLayoutManager(context, 2).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 1 take one column, all others span the whole row
            override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 1) 1 else 2
        }
    }
    /**
     * Portrait items use a divider decoration built from four 13sdp dimensions; landscape adds no
     * spacing.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = if (isPortrait) ItemDividerDecoration(
        com.intuit.sdp.R.dimen._13sdp, com.intuit.sdp.R.dimen._13sdp, com.intuit.sdp.R.dimen._13sdp,
        com.intuit.sdp.R.dimen._13sdp, context, false, true
    ) else EmptyItemDecoration()

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.apply {
            setTitleRes(R.string.prinono_history_header_title)
            setLeftButtonListener { onBackClick() }
        }
        binding.recyclerView.apply {
            this.layoutManager = this@SelriBexView.layoutManager
            adapter = this@SelriBexView.adapter
            setHasFixedSize(true)
            // The pagination listener's load-more callback calls release on the presenter.
            addOnScrollListener(PaginationScrollListener(onLoadMore = { viewModel.release() }))
            addItemDecoration(itemDecoration)
        }

        observe(viewModel.observeTicketIndex()) { onItemsInserted(it) }
        observe(viewModel.observeEvents()) { refreshList() }
        observe(viewModel.observeTicketSelection()) { scrollToItem(it) }
    }

    private fun onBackClick() = viewModel.loadTickets()

    private fun refreshList() {
        adapter.notifyDataSetChanged()
        binding.emptyView.visibility = if (viewModel.getTickets().isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The pair holds the item position and whether to scroll to it; the item is redrawn in either
     * case.
     */
    private fun scrollToItem(position: Pair<Int, Boolean>) {
        adapter.notifyItemChanged(position.first)
        if (position.second) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                if (layoutManager.findFirstCompletelyVisibleItemPosition() < position.first) {
                    layoutManager.scrollToPositionWithOffset(position.first, 0)
                } else {
                    binding.recyclerView.smoothScrollToPosition(position.first)
                }
            }
        }
    }

    private fun onItemsInserted(position: Pair<Int, Int>) {
        // The pair holds the start position and the number of inserted items.
        adapter.notifyItemRangeInserted(position.first, position.second)
        binding.emptyView.visibility = if (position.second < 0) View.VISIBLE else View.GONE
    }
}
