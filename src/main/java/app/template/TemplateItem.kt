/*
 * Entries are a selectable Template or the singleton Placeholder; templateId just returns id.
 */
package app.template

sealed class TemplateItem {
  data class Template(
    val id: Long,
    val name: String,
    val distance: String?,
    val cost: String?,
    val paymentType: Byte?,
    val isSelected: Boolean,
  ) : TemplateItem() {
    val templateId get() = id
  }

  object Placeholder : TemplateItem()
}
