/*
 * Contract the editor screen uses: it observes state and the cash-payment flag and reports each
 * click or toggle back.
 */
package v2

import filtereditor.TemplateUiState
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.StateFlow

interface FilterEditorView : InteractorContract {
    val state: StateFlow<TemplateUiState>
    val isCashPaymentAllowed: Boolean

    fun onEditNameClicked()
    fun onEditDistanceClicked()
    fun onPaymentClicked()
    fun onToggleCostEnabled()
    fun onEditCostClicked()
    fun onToggleKmEnabled()
    fun onToggleTimeEnabled()
    fun onSaveClicked()
    fun onSessionRefresh()
}
