/*
 * Models list rows as a sealed type: a Header or a Ticket with route, date, cost and tags, both
 * keyed by itemId.
 */
package app.item

sealed class Item (open val itemId: Long) {
  data class Header(
    override val itemId: Long,
    val isActive: Boolean,
  ) : Item(itemId)

  data class Ticket(
    override val itemId: Long,
    val origin: String,
    val destination: String,
    val date: String,
    val cost: String,
    val tags: Tags,
    val isActive: Boolean,
    val isNewItem: Boolean = false,
  ) : Item(itemId)
}
