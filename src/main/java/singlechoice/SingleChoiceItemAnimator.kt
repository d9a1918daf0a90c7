package singlechoice

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Rebinds a row in place when its selection changes (payload Selected or Unselected) instead of
 * cross-fading a copy.
 */
class SingleChoiceItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean = payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)

    object Selected

    object Unselected
}
