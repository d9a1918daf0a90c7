/*
 * Models list entries: each Photo passes its filePath up as path, while the send button always has
 * a null path.
 */
package app.photo

sealed class PhotoItem(val path: String?, open val itemType: ItemType) {
    data class Photo(override val itemType: ItemType, val filePath: String? = null) : PhotoItem(filePath, itemType)

    data class ButtonSendPhotos(override val itemType: ItemType, val isEnabled: Boolean) : PhotoItem(null, itemType) {
        /**
         * Defaults to the send-button type, disabled.
         */
        constructor() : this(ItemType.BUTTON_SEND_PHOTO, false)
    }

    enum class ItemType {
        FRONT, BACK, LEFT, RIGHT, INNER_FRONT, INNER_BACK, BUTTON_SEND_PHOTO
    }
}
