package inspection

import app.photo.PhotoItem

private object ItemKeySelector : Function1<PhotoItem, Any> {
    override fun invoke(item: PhotoItem): Any {
        // Items with a file path are keyed by it; items without one are keyed by their type.
        return (item.filePath ?: item.itemType)
    }
}
