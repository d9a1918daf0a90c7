/*
 * Maps an index to the transformed list element; out-of-range indices throw.
 */
package app.ui.list

class ListItemMapper<T>(private val transform: (T) -> Any, private val items: List<T>): (Int) -> Any {
    override fun invoke(index: Int): Any = transform(items[index])
}
