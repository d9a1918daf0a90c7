/*
 * Draws the inspection screen from the view model's state flow. InspectionScreen collects the
 * state and hands it, with one remembered list position, to the Scaffold's body, while the title
 * bar also comes from the view model. The portrait and landscape lists build photo slots and a
 * send button from PhotoItem values, and each click passes an item type back through the click
 * callback.
 */
package inspection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.photo.PhotoItem
import app.ui.toolbar.backgroundColor
import app.ui.toolbar.disabledColor
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.successColor
import app.ui.toolbar.textSizeSp
import app.ui.toolbar.toolbarColor
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

/**
 * The inspection screen: a title bar with back, and the photo slots with the send button, laid
 * out as a column in portrait and a row in landscape.
 */
@Composable
fun InspectionScreen(viewModel: InspectionContract) {
    // collectAsState re-runs the body whenever the view model's state flow emits.
    val itemsState = viewModel.state.collectAsState()
    // The scroll position is remembered across recompositions.
    val listState = rememberLazyListState()
    // The Scaffold's inner padding is passed on so the list is laid out below the top bar.
    Scaffold(
        topBar = { InspectionContent(viewModel) },
        backgroundColor = backgroundColor(),
    ) { padding ->
        ItemListContent(itemsState, listState, viewModel, padding)
    }
}

/** Top bar with the bold title and a back button that calls onBack. */
@Composable
fun TitleBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { TitleTextContent(title) },
        navigationIcon = { BackButtonContent(onBack) },
        backgroundColor = toolbarColor(),
    )
}

/**
 * Photos in a column with 10sdp between items and 13sdp side padding; InspectionListContent builds
 * the items from the list and the click callback.
 */
@Composable
fun PhotoListPortrait(items: List<PhotoItem>, listState: LazyListState, onButtonClick: (PhotoItem.ItemType) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(SdpR.dimen._13sdp)),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._10sdp)),
        content = InspectionListContent(items, onButtonClick),
    )
}

/** Photos in a row; the send button sits under the row. */
@Composable
fun PhotoListLandscape(items: List<PhotoItem>, listState: LazyListState, onButtonClick: (PhotoItem.ItemType) -> Unit) {
    val list = items
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the row all the height left after the send button, so the button stays
        // visible under it.
        LazyRow(
            modifier = Modifier.weight(1f).padding(top = dimensionResource(SdpR.dimen._10sdp)),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._10sdp)),
            content = LazyRowItemsBuilder(list, onButtonClick),
        )
        // Only send-button items are drawn here, one button each; a list without one shows no
        // button.
        list.filterIsInstance<PhotoItem.ButtonSendPhotos>().forEach {
            SendPhotosButton(Modifier.padding(vertical = dimensionResource(SdpR.dimen._6sdp)), it, onButtonClick)
        }
    }
}

/** One photo slot of the portrait list. */
@Composable
fun PhotoItemCard(modifier: Modifier, item: PhotoItem.Photo, onItemClick: (PhotoItem.ItemType) -> Unit) {
    // Draws exactly what PhotoItemView draws, under the portrait list's name.
    PhotoItemView(modifier, item, onItemClick)
}

/** A photo slot: the taken photo, or the make-photo prompt; a tap asks for this slot's photo. */
@Composable
fun PhotoItemView(modifier: Modifier, item: PhotoItem.Photo, onButtonClick: (PhotoItem.ItemType) -> Unit) {
    // The whole card is the tap target.
    Card(modifier = modifier.clickable(onClick = ButtonClickCallback(onButtonClick, item))) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PhotoPlaceholderContent(item.filePath)
        }
    }
}

/** The send button; it is enabled once every slot has its photo. */
@Composable
fun SendPhotosButton(modifier: Modifier, item: PhotoItem.ButtonSendPhotos, onItemClick: (PhotoItem.ItemType) -> Unit) {
    // The click passes the button's own item type. While isEnabled is false, the button shows the
    // disabled colour and ignores taps.
    Button(
        onClick = { onItemClick(item.itemType) },
        modifier = modifier.fillMaxWidth(),
        enabled = item.isEnabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = successColor(), disabledBackgroundColor = disabledColor()),
    ) {
        // The label is upper-cased in the device's default locale, and its size comes from passing
        // the 14sdp dimension to textSizeSp.
        Text(
            stringResource(R.string.inspection_send_photos).uppercase(),
            fontSize = textSizeSp(dimensionResource(SdpR.dimen._14sdp)),
            fontFamily = robotoBoldFamily(),
        )
    }
}
