/*
 * Watches RecyclerView scrolls and asks for the next page near the end of a linear list; a missing
 * layout manager, a non-linear one or an empty list is ignored.
 */
package app.mask

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] when a downward scroll brings the last visible item
 * within [threshold] items of the end of the list.
 */
class PaginationScrollListener(
    private val threshold: Int = 2,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * This constructor uses a threshold of 3, while the primary constructor defaults to 2.
     */
    constructor(onLoadMore: () -> Unit) : this(3, onLoadMore)

    private var loadTriggered: Boolean? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager ?: return
        val totalCount = layoutManager.itemCount
        if (totalCount == 0) return

        if (layoutManager is LinearLayoutManager) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            layoutManager.findLastCompletelyVisibleItemPosition()

            // Example with threshold 3 and 20 items: last visible position 17 gives 20 - 17 = 3,
            // which is within the threshold, so a downward scroll triggers. An upward scroll (dy
            // <= 0) never does.
            val hitThreshold = dy > 0 && totalCount - lastVisible <= threshold
            if (!hitThreshold) return

            if (loadTriggered == false) {
                loadTriggered = true
                onLoadMore()
                return
            }
            // Each downward scroll event inside the range calls onLoadMore again, so the callback
            // must tolerate repeated calls.
            onLoadMore()
        }
    }
}
