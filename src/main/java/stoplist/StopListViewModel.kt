package stoplist

import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

/**
 * The contract StopListView reads from its controller.
 */
interface StopListViewModel : InteractorContract {
    fun close()

    /**
     * Emits the package names of the stopped apps; null when there is no list.
     */
    fun observeStopList(): Flow<Set<String>?>

    fun refresh()
}
