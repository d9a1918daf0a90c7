/*
 * Builds a full-size order list with a centred empty-state message stacked above it, and reports
 * scroll direction to an optional Boolean listener. The constructor wires everything in one pass:
 * a RecyclerView with a layout manager that tolerates index errors, small dividers and a scroll
 * listener, then a TextView sized and margined by orientation. Callers supply an OrdersAdapter
 * through setAdapter and toggle the message with showEmptyView and hideEmptyView. Nothing here
 * changes the list's visibility, so the message sits on top of whatever the list shows.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.sdp.R
import decoration.ItemDividerDecoration
import app.orders2.OrdersAdapter
import app.formatting.ThemeColors
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class OrdersListView : FrameLayout {

    private val recyclerView: RecyclerView
    private val emptyView: TextView
    /**
     * Receives true for a downward scroll, or for a drag on content that cannot scroll, and false
     * otherwise; it may be null, in which case nothing is reported.
     */
    private val listener: ((Boolean) -> Unit)?

    constructor(context: Context, listener: ((Boolean) -> Unit)?) : super(context) {
        recyclerView = RecyclerView(context)
        emptyView = TextView(context).apply {
            // The text size is set in raw pixels from an sdp dimension so that it scales with
            // screen width.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen._20sdp).toFloat()
            )
            gravity = Gravity.CENTER
        }
        this.listener = listener

        setBackgroundColor(
            ThemeColors.resolveThemeColor(context, com.hivetaxi.driver.ostkovrov.R.attr.color_background)
        )
        recyclerView.layoutManager =
            ExceptionLeanerLayoutManager(context)
        recyclerView.clipToPadding = false
        recyclerView.isVerticalScrollBarEnabled = true
        recyclerView.setScrollBarSize(recyclerView.resources.getDimensionPixelSize(R.dimen._1sdp))
        // Fixed size tells RecyclerView that adapter content changes do not alter the list's own
        // dimensions.
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A state change is reported only when the whole content fits inside the view:
                // dragging gives true, and idle or settling gives false. Example: with a scroll
                // range of 800 px, a height of 1200 px and a drag starting, the listener receives
                // true.
                if (recyclerView.computeVerticalScrollRange() < recyclerView.height) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        listener?.invoke(true)
                    } else {
                        listener?.invoke(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any positive dy counts as downward, while dy of 0 or below reports false, so the
                // listener is called on every scroll callback.
                val scrolledDown = dy > 0
                listener?.invoke(scrolledDown)
            }

        })
        recyclerView.addItemDecoration(
            ItemDividerDecoration(
                R.dimen._4sdp,
                R.dimen._4sdp,
                R.dimen._4sdp,
                R.dimen._4sdp,
                context,
                isHorizontal = true,
                isSmallDivider = true,
            )
        )
        // The list is added first, so the empty view added after it draws on top.
        addView(
            recyclerView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // In landscape the message width is fixed at _400sdp; in portrait the view wraps its text.
        val width = if (isLandscape) resources.getDimension(R.dimen._400sdp).roundToInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT

        val layoutParams = LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            val sideMargin = context.resources.getDimension(R.dimen._13sdp).roundToInt()
            setMargins(
                sideMargin,
                0,
                sideMargin,
                if (isLandscape) resources.getDimension(R.dimen._25sdp).roundToInt()
                else resources.getDimension(R.dimen._65sdp).roundToInt()
            )
        }
        addView(
            emptyView,
            layoutParams
        )
    }

    fun hideEmptyView() {
        // The write is skipped when the view is already GONE.
        if (emptyView.visibility != View.GONE) {
            emptyView.visibility = View.GONE
        }
    }

    fun showEmptyView(titleId: Int, isDriverOnline: Boolean) {
        // When online, titleId 0 shows no current orders, 1 shows no preorders, and any other
        // value (for example 2 or -1) shows no my orders. When offline, titleId is ignored and the
        // tariff-info string is shown.
        val stringRes = if (isDriverOnline) {
            when (titleId) {
                0 -> com.hivetaxi.driver.ostkovrov.R.string.orders_list_no_current_orders
                1 -> com.hivetaxi.driver.ostkovrov.R.string.orders_list_no_preorders
                else -> com.hivetaxi.driver.ostkovrov.R.string.orders_list_no_my_orders
            }
        } else {
            com.hivetaxi.driver.ostkovrov.R.string.view_orders_empty_tariff_info
        }

        emptyView.text =
            resources.getString(stringRes)
        // The message is shown over the list; the adapter's content is left untouched.
        emptyView.visibility = View.VISIBLE
    }

    fun setAdapter(adapter: OrdersAdapter) {
        recyclerView.adapter = adapter
    }

    /**
     * Catches IndexOutOfBoundsException thrown while laying out children and prints its stack
     * trace, so that layout pass ends without crashing; other exceptions still propagate.
     */
    class ExceptionLeanerLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }
}
