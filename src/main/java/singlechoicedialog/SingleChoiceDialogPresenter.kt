/*
 * Tracks the dialog's chosen index and publishes each change as a (previous, new) pair for the
 * view. On confirm it reports the index to the listener from the args, then closes.
 */
package singlechoicedialog

import app.mvp.BaseController
import app.singlechoicedialog.SingleChoiceDialogArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter

/**
 * Keeps the selected index; OK passes it to the args' listener, and every way out closes the
 * dialog.
 */
class SingleChoiceDialogPresenter(
    private val args: SingleChoiceDialogArgs
) : BaseController(), SingleChoiceDialogViewModel {

    /**
     * A negative value means nothing is chosen.
     */
    private var selected: Int = args.selected

    /**
     * Null until the first selection; selectionState drops the null, so the view gets nothing
     * while there is no choice.
     */
    private val selection = MutableStateFlow<Pair<Int?, Int>?>(null)

    override val title: String
        get() = args.title

    override val items: Array<String>
        get() = args.items

    override val selectionState: Flow<Pair<Int?, Int>> = selection.filterNotNull()

    /**
     * Shows the preselected item, if there is one.
     */
    override fun onInit() {
        if (selected >= 0) {
            selection.value = Pair(null, selected)
        }
    }

    override fun onItemSelected(index: Int) {
        // Tapping the chosen row again emits nothing. From 2, a tap on 5 emits (2, 5); with no
        // choice yet, the same tap emits (null, 5).
        if (index == selected) return
        val previous = selected.takeIf { it >= 0 }
        selected = index
        selection.value = Pair(previous, index)
    }

    override fun onConfirm() {
        // With nothing chosen, confirm only closes.
        if (selected >= 0) {
            args.listener.onChoiceSelected(selected)
        }
        close()
    }

    override fun onCancel() = close()

    override fun onDismiss() = close()

    private fun close() {
        Navigation.popRouter(getRouter() as SingleChoiceDialogRouter, true)
    }
}
