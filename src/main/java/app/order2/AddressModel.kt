/*
 * One address entry: street, house, apartment, a primary flag and optional tags.
 */
package app.order2

class AddressModel(
    val street: String?,
    val primary: Boolean,
    val house: String?,
    val apartment: String?,
    val tags: List<String?>?
)
