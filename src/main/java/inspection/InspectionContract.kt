/*
 * Exposes the inspection photo list as a StateFlow and takes PhotoState values as user actions.
 */
package inspection

import app.mvp.InteractorContract
import app.photo.PhotoListState
import app.photo.PhotoState
import kotlinx.coroutines.flow.StateFlow

interface InspectionContract : InteractorContract {

    val state: StateFlow<PhotoListState>

    fun onAction(action: PhotoState)
}
