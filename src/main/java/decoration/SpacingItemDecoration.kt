package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads every row by startRes/endRes on the sides and puts spacingRes between rows; with
 * includeEdges the first row's top and the last row's bottom get spacingRes too.
 */
class SpacingItemDecoration(
    @DimenRes startRes: Int,
    @DimenRes endRes: Int,
    @DimenRes spacingRes: Int,
    context: Context,
    private val includeEdges: Boolean
) : RecyclerView.ItemDecoration() {

    private val start = context.resources.getDimensionPixelSize(startRes)
    private val end = context.resources.getDimensionPixelSize(endRes)
    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = start
        outRect.right = end
        outRect.top = if (position == 0 && !includeEdges) 0 else spacing
        outRect.bottom = if (position == last && includeEdges) spacing else 0
    }
}
