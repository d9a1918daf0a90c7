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
 * Spaces list rows by the given dimensions (left, top, right, bottom) and draws a divider line
 * between rows: across the row for a vertical list, beside it when isHorizontal; 1px when
 * isSmallDivider, else 2px.
 */
class ItemDividerDecoration(
    @DimenRes left: Int,
    @DimenRes top: Int,
    @DimenRes right: Int,
    @DimenRes bottom: Int,
    context: Context,
    private val isHorizontal: Boolean,
    isSmallDivider: Boolean,
) : RecyclerView.ItemDecoration() {

    private val left = context.resources.getDimensionPixelSize(left)
    private val top = context.resources.getDimensionPixelSize(top)
    private val right = context.resources.getDimensionPixelSize(right)
    private val bottom = context.resources.getDimensionPixelSize(bottom)
    private val paint = Paint().apply {
        color = UiUtils.resolveThemeColor(context, R.attr.color_disabled)
        strokeWidth = if (isSmallDivider) 1f else 2f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (isHorizontal) {
                val x = child.right + right.toFloat()
                c.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), paint)
            } else {
                val y = child.bottom + bottom.toFloat()
                c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
            }
        }
    }
}
