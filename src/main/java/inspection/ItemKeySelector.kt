/*
 * Keys an item by its path, or by its item type when path is null.
 */
package inspection

import app.photo.PhotoItem

internal object ItemKeySelector : Function1<PhotoItem, Any> {
    override fun invoke(item: PhotoItem): Any {
        return (item.path ?: item.itemType)
    }
}
