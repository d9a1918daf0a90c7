package singlechoicedialog

import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

interface SingleChoiceDialogViewModel : InteractorContract {

    val title: String

    val items: Array<String>

    /**
     * first: previously selected position (if any), second: newly selected position.
     */
    val selectionState: Flow<Pair<Int?, Int>>

    fun onItemSelected(index: Int)

    fun onConfirm()

    fun onCancel()

    fun onDismiss()
}
