/*
 * Contract the filter view calls: user-action callbacks, plus the template list flow and the
 * enabled state that the view renders.
 */
package app.filter2

import app.mvp.InteractorContract
import app.template.TemplateItem
import kotlinx.coroutines.flow.Flow

interface FilterView2 : InteractorContract {
    fun onClose()
    fun onAddTemplate()
    fun onToggleEnabled()
    fun onTemplateSelected(templateId: Long)
    fun onTemplateDeleteRequested(templateId: Long)
    fun onTemplateActivated(templateId: Long)

    val templates: Flow<List<TemplateItem>>
    fun isFilterEnabled(): Boolean
}
