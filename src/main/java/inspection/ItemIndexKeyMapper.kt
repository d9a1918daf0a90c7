/*
 * Turns a list index into a key by running keySelector on that item; an out-of-range index throws.
 */
package inspection

import app.photo.PhotoItem

class ItemIndexKeyMapper(
    public val keySelector: (PhotoItem) -> Any,
    public val items: List<PhotoItem>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = keySelector(items[index])
}
