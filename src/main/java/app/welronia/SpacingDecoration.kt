/*
 * Adds the given top, bottom, left and right offsets around every list item except the one at
 * adapter position 0, which gets no offsets.
 */
package app.welronia

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val top: Int, private val bottom : Int, private val left: Int, private val right: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 returns without touching outRect, so it keeps the zero offsets RecyclerView
        // passes in.
        if (parent.getChildAdapterPosition(view) == 0)
            return
        else {
            outRect.top = top
            outRect.bottom = bottom
            outRect.left = left
            outRect.right = right
        }
    }

}
