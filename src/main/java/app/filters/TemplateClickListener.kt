/*
 * Routes a click to one of the adapter's callbacks with the template's id: action 0 calls
 * onItemClick, 1 calls onFlagClick, and any other value calls onDeleteClick.
 */
package app.filters

import android.view.View
import app.template.TemplateItem

class TemplateClickListener(
    val adapter: FilterAdapter,
    val template: TemplateItem.Template,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> adapter.onItemClick.invoke(template.templateId)
            1 -> adapter.onFlagClick.invoke(template.templateId)
            else -> adapter.onDeleteClick.invoke(template.templateId)
        }
    }
}
