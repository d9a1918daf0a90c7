// Temporary stand-in for app/mask/ActionClickListener.kt until it compiles (its other targets,
// QuanetroView, StopListView, ObnoBexView, PrinonoTicketInfoView, are not in the build yet): the
// one action the filter template list uses, 3 = the adapter's add-template click. Delete this file
// when app/mask/ActionClickListener.kt joins the build.
package app.mask

import android.view.View
import app.filters.FilterAdapter

class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            3 -> (target as FilterAdapter).onAddClick()
        }
    }
}
