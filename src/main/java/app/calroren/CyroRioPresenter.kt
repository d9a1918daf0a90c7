/*
 * Holds a fixed list of tariff options and a single set of selected option ids, shared between
 * getCheckedOptions and onApply. getCheckedOptions fills the set from options whose state is on,
 * and onApply hands that same set to the listener. If onApply runs before any getCheckedOptions
 * call, the listener gets an empty set.
 */
package app.calroren

import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

class CyroRioPresenter(
    private val options: List<WS_ClientTariffOption>,
    private val listener: Listener
) : BaseController(), CyroRioContract {

    private val selectedIds = HashSet<Long>()

    // Seeds the selection with the options that are already switched on.
    override fun getCheckedOptions(): Set<Long> {
        // Calling this again re-adds the same ids, which the set ignores, and it returns the live
        // selectedIds rather than a copy.
        options.forEach { option ->
            if (option.state) this.selectedIds.add(option.id)
        }
        return selectedIds
    }

    override fun onBack() {
        listener.onBack()
    }

    override fun onApply() {
        listener.onOptionsSelected(selectedIds)
    }

    override fun getOptions(): List<WS_ClientTariffOption> {
        return options
    }

    interface Listener {
        fun onOptionsSelected(selectedIds: Set<Long>)
        fun onBack()
    }

}
