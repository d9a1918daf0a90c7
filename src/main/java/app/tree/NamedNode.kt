/*
 * Immutable record of an id, a name and the parent's name.
 */
package app.tree

class NamedNode(
    val id: Long,
    val name: String,
    val parentName: String
)
