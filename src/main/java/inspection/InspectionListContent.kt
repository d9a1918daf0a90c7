/*
 * Supplies the rows of a lazy list of inspection photos as a function over LazyListScope, so an
 * instance can be passed wherever lazy-list content is expected. Each PhotoItem becomes one keyed
 * row. Photos render as full-width cards of fixed height, and the send-photos entry renders as a
 * padded button. Both kinds of row report clicks through the same onItemClick callback with an
 * ItemType.
 */
package inspection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.photo.PhotoItem
import com.intuit.sdp.R as SdpR

internal class InspectionListContent(
    private val items: List<PhotoItem>,
    private val onItemClick: (PhotoItem.ItemType) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val list = items
        val itemKeySelectorLambda = ItemKeySelector
        // Keys come from ItemKeySelector, which lets the lazy list keep each row's state tied to
        // its item when items are added, removed or reordered.
        lazyListScope.items(
            items = list,
            key = itemKeySelectorLambda,
            itemContent = { item ->
                when (item) {
                    is PhotoItem.Photo ->
                        PhotoItemCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(SdpR.dimen._160sdp)),
                            item = item,
                            onItemClick = onItemClick
                        )

                    is PhotoItem.ButtonSendPhotos ->
                        SendPhotosButton(
                            modifier = Modifier.padding(
                                top = dimensionResource(SdpR.dimen._10sdp),
                                bottom = dimensionResource(SdpR.dimen._6sdp)
                            ),
                            item,
                            onItemClick = onItemClick
                        )
                }
            }
        )
    }
}
