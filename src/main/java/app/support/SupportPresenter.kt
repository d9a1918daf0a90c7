/*
 * Contract for the support screen: a close action, opening a URL, and observing the MenuItem list.
 */
package app.support

import app.menu.MenuItem
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

interface SupportPresenter : InteractorContract {
    fun onClose()
    fun openUrl(url: String)
    fun observeState(): Flow<List<MenuItem>>
}
