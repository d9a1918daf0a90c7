/*
 * A chat RecyclerView that tries to keep the visible messages in place when the view's height
 * changes. onLayout records how much the height changed since the previous layout. The
 * layout-change listener runs after that layout and scrolls by the opposite of that change.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatRecyclerView : RecyclerView {
    /**
     * Height from the previous onLayout, so each layout can compute heightDelta against it.
     */
    private var previousHeight = 0
    private var heightDelta = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // When the bottom edge moves and the last item is not fully visible, shift the content by the last height change
        addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom && oldBottom != 0) {
                // Skipped on the first layout (oldBottom is 0) and when the bottom edge did not
                // move. Without an adapter, nothing is scrolled.
                val itemCount = adapter?.itemCount
                if (itemCount != null) {
                    val layoutManager = layoutManager as LinearLayoutManager?
                    val bottomItemReached =
                        layoutManager?.findLastCompletelyVisibleItemPosition() == itemCount - 1
                    // When the newest message is fully visible, no scroll is applied. Example: the
                    // height shrinks from 1200 to 900, so heightDelta is -300 and scrollBy(0, 300)
                    // moves the content up by the lost space.
                    if (!bottomItemReached) scrollBy(0, -heightDelta)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val newHeight = bottom - top
        heightDelta = newHeight - previousHeight
        previousHeight = newHeight
    }
}
