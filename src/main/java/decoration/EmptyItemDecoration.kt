package decoration

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds no offsets and draws nothing: for lists that only need a decoration object.
 */
class EmptyItemDecoration : RecyclerView.ItemDecoration()
