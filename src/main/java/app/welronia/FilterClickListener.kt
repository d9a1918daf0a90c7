package app.welronia

import android.view.View
import app.tickets.SelectionAction

// Clears the filter that belongs to the given slot; slots 0 and 2 map to date and origin.
class FilterClickListener(val adapter: PrinonoAdapter, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val action = SelectionAction.CLEAR
        // Any type other than 0 to 3 clears tags with code 4. Types 1 and 3 pass through
        // unchanged.
        when (type) {
            0 -> adapter.filterClickListener?.invoke(2, action)
            1 -> adapter.filterClickListener?.invoke(1, action)
            2 -> adapter.filterClickListener?.invoke(0, action)
            3 -> adapter.filterClickListener?.invoke(3, action)
            else -> adapter.filterClickListener?.invoke(4, action)
        }
    }

}
