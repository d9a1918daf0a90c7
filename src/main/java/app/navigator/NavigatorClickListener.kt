/*
 * Routes a row tap to the adapter that bound it, using the position and type code fixed when the
 * row was bound. Types 0 and 1 go through NavigatorAdapter's companion functions.
 */
package app.navigator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionAdapter

class NavigatorClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {

    // type 0: installed navigator, 1: navigator app install button, otherwise a SelectionAdapter item
    override fun onClick(v: View) {
        // The casts throw ClassCastException if the adapter's class does not match the type code.
        when (type) {
            0 -> NavigatorAdapter.notifyItemIdSelected(adapter as NavigatorAdapter, position)
            1 -> NavigatorAdapter.notifyPositionSelected(adapter as NavigatorAdapter, position)
            else -> (adapter as SelectionAdapter).onItemClick(position)
        }
    }
}
