/*
 * Fills a lazy row with the given items, drawing each photo at full height and a fixed width, with
 * the shared click handler passed through.
 */
package inspection

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.photo.PhotoItem
import com.intuit.sdp.R

internal class LazyRowItemsBuilder(
    val items: List<PhotoItem>,
    val onButtonClick: (PhotoItem.ItemType) -> Unit

) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        // Each slot is keyed by the item's hashCode, and a lazy list needs distinct keys, so two
        // items with equal hashes can't sit in one list.
        scope.items(
            items.size,
            key = {
                items[it].hashCode()
            }
        ) {
            val item = items[it]
            // Items that are not photos still take a slot but draw nothing.
            if (item is PhotoItem.Photo)
                PhotoItemView(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(
                            dimensionResource(id = R.dimen._250sdp)
                        ),
                    item,
                    onButtonClick
                )
        }
    }
}
