/*
 * Shows the photo list in a landscape or portrait layout, chosen by isLandscape, and turns each
 * button click into a view-model action.
 */
package inspection

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.photo.PhotoItem
import app.photo.PhotoListState
import app.photo.PhotoState
import app.ui.toolbar.isLandscape

@Composable
internal fun ItemListContent(
    itemsState: State<PhotoListState>,
    listState: LazyListState,
    viewModel: InspectionContract,
    padding: PaddingValues,
) {
    run {
        // Both branches use the same click mapping: the send-photo button sends
        // PhotoState.Loading, and any other type sends PhotoState.Content carrying that type.
        if (isLandscape()) {
            PhotoListLandscape(
                items = itemsState.value.items,
                listState = listState,
                onButtonClick = {
                    if (it == PhotoItem.ItemType.BUTTON_SEND_PHOTO)
                        viewModel.onAction(PhotoState.Loading)
                    else viewModel.onAction(PhotoState.Content(it))
                }
            )
        } else {
            PhotoListPortrait(
                items = itemsState.value.items,
                listState = listState,
                onButtonClick = {
                    if (it == PhotoItem.ItemType.BUTTON_SEND_PHOTO)
                        viewModel.onAction(PhotoState.Loading)
                    else viewModel.onAction(PhotoState.Content(it))
                }
            )
        }
    }
}
