package app.photo

sealed class PhotoState {
    /**
     * Content carries an item type; Loading and Empty are stateless singletons.
     */
    class Content(val itemType: PhotoItem.ITEM_TYPE) : PhotoState()

    object Loading : PhotoState()

    object Empty : PhotoState()
}
