/*
 * Wraps a photo's item type into a no-argument callback that passes it to onButtonClick.
 */
package inspection

import app.photo.PhotoItem

internal class ButtonClickCallback(
    val onButtonClick: (PhotoItem.ItemType) -> Unit,
    val item: PhotoItem.Photo
) : () -> Unit {
    override fun invoke() {
        onButtonClick.invoke(item.itemType)
    }

}
