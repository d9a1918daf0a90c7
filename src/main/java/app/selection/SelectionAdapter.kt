package app.selection

/**
 * A list adapter that reacts to a tap on the row at a position.
 */
interface SelectionAdapter {
    fun onItemClick(position: Int)
}
