package app.photo

/**
 * Photo supplies filePath as path; ButtonSendPhotos always passes null.
 */
sealed class PhotoItem(val path: String?, open val itemType: ITEM_TYPE) {
    data class Photo(override val itemType: ITEM_TYPE, val filePath: String? = null) : PhotoItem(filePath, itemType)

    data class ButtonSendPhotos(override val itemType: ITEM_TYPE, val isEnabled: Boolean) : PhotoItem(null, itemType) {
        /**
         * Defaults to the send-photo type, disabled.
         */
        constructor() : this(ITEM_TYPE.BUTTON_SEND_PHOTO, false)
    }

    enum class ITEM_TYPE {
        FRONT, BACK, LEFT, RIGHT, INNER_FRONT, INNER_BACK, BUTTON_SEND_PHOTO
    }
}
