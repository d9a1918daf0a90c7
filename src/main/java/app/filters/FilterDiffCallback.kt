/*
 * Both checks use equality, so an edited template counts as a different item and is replaced
 * rather than updated in place.
 */
package app.filters

import androidx.recyclerview.widget.DiffUtil
import app.template.TemplateItem

class FilterDiffCallback : DiffUtil.ItemCallback<TemplateItem>() {
    override fun areItemsTheSame(oldItem: TemplateItem, newItem: TemplateItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: TemplateItem, newItem: TemplateItem): Boolean =
        oldItem == newItem
}
