package app.ui.list

/**
 * An index outside items throws IndexOutOfBoundsException. Null items still reach transform.
 */
class ListItemMapper(private val transform: (Any?) -> Any?, private val items: List<Any?>): (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
