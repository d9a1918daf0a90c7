/*
 * Defines what callers get from the options interactor: the option list, update and selection
 * flows, toggling, and going back.
 */
package ribs.options

import kotlinx.coroutines.flow.Flow
import model.OptionItem
import app.mvp.InteractorContract

interface OptionsInteractorContract : InteractorContract {
    val options: List<OptionItem>
    fun observeOptionsUpdates(): Flow<Any>
    fun observeSelectedId(): Flow<Long?>
    fun toggleOption(id: Long)
    fun navigateBack()
}
