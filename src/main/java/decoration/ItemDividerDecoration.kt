/*
 * Reserves space around each row in getItemOffsets and paints the separator into part of that
 * space in onDraw. Both methods skip the separator for the adapter's last position and must agree
 * on margins and thickness.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.formatting.UiUtils
import com.hivetaxi.driver.ostkovrov.R

/**
 * Spacing around list rows (dimension resources for left, top, right and bottom) and a separator
 * line between rows: across the list when isHorizontal, one pixel thin when isSmallDivider.
 */
class ItemDividerDecoration(
    @DimenRes left: Int,
    @DimenRes top: Int,
    @DimenRes right: Int,
    @DimenRes bottom: Int,
    context: Context,
    private val isHorizontal: Boolean = true,
    isSmallDivider: Boolean = true,
) : RecyclerView.ItemDecoration() {

    /**
     * No margins, a separator across the list, one pixel thick.
     */
    constructor(context: Context) : this(0, 0, 0, 0, context)

    /**
     * A resource id of 0 means no margin and is not looked up.
     */
    private val margins = intArrayOf(left, top, right, bottom).map { if (it == 0) 0 else context.resources.getDimensionPixelSize(it) }
    private val thickness = if (isSmallDivider) 1 else context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._1sdp)
    private val paint = Paint().apply { color = UiUtils.resolveThemeColor(context, R.attr.color_separator) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter the count is taken as 0, so last is true only for a view with no adapter
        // position (-1).
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        // The separator's thickness is added past the margin, on the bottom, or on the right when
        // not horizontal. With an 8 px bottom margin and 1 px thickness, a non-last row gets 9 px
        // below it.
        if (isHorizontal) outRect.set(margins[0], margins[1], margins[2], margins[3] + if (last) 0 else thickness)
        else outRect.set(margins[0], margins[1], margins[2] + if (last) 0 else thickness, margins[3])
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1) continue
            if (isHorizontal) {
                // The line starts just past the row's bottom margin and fills the extra thickness
                // reserved in getItemOffsets.
                val y = (child.bottom + margins[3]).toFloat()
                c.drawRect(child.left.toFloat(), y, child.right.toFloat(), y + thickness, paint)
            } else {
                val x = (child.right + margins[2]).toFloat()
                c.drawRect(x, child.top.toFloat(), x + thickness, child.bottom.toFloat(), paint)
            }
        }
    }
}
