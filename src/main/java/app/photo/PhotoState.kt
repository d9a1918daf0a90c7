/*
 * Three states: content tied to one ItemType, loading, or empty.
 */
package app.photo

sealed class PhotoState {
    class Content(val itemType: PhotoItem.ItemType) : PhotoState()

    object Loading : PhotoState()

    object Empty : PhotoState()
}
