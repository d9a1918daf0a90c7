/*
 * Drives the inspection photo screen: a MutableStateFlow holds six photo slots plus a send button,
 * and PhotoState actions become navigation or an upload. A Content action pushes an
 * InspectionPhotoRouter with a request code for one slot, and onPhotoSaved maps that code back to
 * the slot, stores the file path and enables sending once every slot has a file. A Loading action
 * uploads the stored paths through InspectionApiHelper and shows a success or error dialog. When
 * the scope is cancelled, the directory that holds the first stored photo is deleted in the
 * background.
 */
package inspection

import app.collections.toReadOnlyList
import app.mvp.BaseController
import app.photo.PhotoItem
import app.photo.PhotoItem.ItemType
import app.photo.PhotoListState
import app.photo.PhotoState
import app.photo2.InspectionPhotoInteractor
import app.filter.SearchFilter
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import app.logging.ErrorLogger
import java.io.File

class InspectionInteractor(
    private val inspectionId: Long,
    private val apiHelper: InspectionApiHelper
) : BaseController(), InspectionContract, InspectionPhotoInteractor.PhotoSaveListener {

    /**
     * Initial state has six Photo slots with no file, in the order FRONT, LEFT, BACK, RIGHT,
     * INNER_FRONT, INNER_BACK, followed by one ButtonSendPhotos item; later updates replace whole
     * items by copy.
     */
    val stateFlow = MutableStateFlow(
        PhotoListState(
            listOf(
                PhotoItem.Photo(ItemType.FRONT),
                PhotoItem.Photo(ItemType.LEFT),
                PhotoItem.Photo(ItemType.BACK),
                PhotoItem.Photo(ItemType.RIGHT),
                PhotoItem.Photo(ItemType.INNER_FRONT),
                PhotoItem.Photo(ItemType.INNER_BACK),
                PhotoItem.ButtonSendPhotos(),
            )
        )
    )

    override val state: StateFlow<PhotoListState>
        get() = stateFlow

    /**
     * Casts the base controller's router on every access, so it must be an InspectionRouter.
     */
    private val router: InspectionRouter
        get() = super.getRouter() as InspectionRouter

    override fun onAction(action: PhotoState) {
        // Empty pops this screen, Loading starts the upload, Content opens a photo screen for one
        // slot; any other state is ignored.
        when {
            action == PhotoState.Empty -> {
                Navigation.instance.popRouter(router, true)
            }

            action == PhotoState.Loading -> {
                scope.launch {
                    val photoItems = stateFlow.value.items
                    // The button is disabled before the request starts, so the state shows it as
                    // unavailable while the upload runs.
                    setSendButtonEnabled(false)
                    // Slots without a filePath are skipped, so fewer than six paths may be
                    // uploaded.
                    val filePaths = photoItems.filterIsInstance<PhotoItem.Photo>()
                        .mapNotNull { it.filePath }
                    // The network call and its error handling run on Dispatchers.Default; every
                    // router and dialog call switches back to Dispatchers.Main.
                    withContext(Dispatchers.Default) {
                        try {
                            apiHelper.uploadPhotos(inspectionId, filePaths)
                            withContext(Dispatchers.Main) {
                                router.showPhotoSentDialog()
                            }
                        } catch (e: Exception) {
                            // HTTP code 103 is handled like a successful upload
                            if (e is HttpException && e.code() == 103) {
                                withContext(Dispatchers.Main) {
                                    router.showPhotoSentDialog()
                                }
                                // Leaves the withContext block early, so the logging and error
                                // dialog below are skipped.
                                return@withContext
                            }
                            ErrorLogger.instance.log(e)
                            withContext(Dispatchers.Main) {
                                val context = Navigation.instance.getAppContext()
                                val filter = SearchFilter(
                                    subtitle = context.getString(R.string.dialog_send_photo_error),
                                    caption = context.getString(R.string.ok)
                                )
                                // Builds an error dialog from the SearchFilter (error text as
                                // subtitle, OK as caption), attaches the dialog interactor to its
                                // router, then pushes it.
                                val routerError = DialogFactory.createRouter(
                                    DialogArgsBuilder.build(
                                        router.component, "builder",
                                        filter
                                    ),
                                    "DialogSendPhotoError"
                                )
                                (routerError.controller as DefaultDialogInteractor).withRouter(
                                    routerError
                                )
                                Navigation.instance.pushRouter(routerError, true)
                            }
                            // On the error path the button is enabled again, so the send action
                            // can be started once more.
                            setSendButtonEnabled(true)
                        }
                    }
                }
            }

            action is PhotoState.Content -> {
                // Each slot gets a fixed request code that onPhotoSaved maps back; for example
                // LEFT goes out as 1, and onPhotoSaved(1, path) fills the LEFT slot. Both tables
                // must change together.
                val requestCode = when (action.itemType) {
                    ItemType.FRONT -> 0
                    ItemType.BACK -> 2
                    ItemType.LEFT -> 1
                    ItemType.RIGHT -> 3
                    ItemType.INNER_FRONT -> 4
                    ItemType.INNER_BACK -> 5
                    else -> return
                }
                // The result callback is this router's controller cast to PhotoSaveListener, and
                // the request code is narrowed to a Byte to match onPhotoSaved.
                val photoComponent =
                    (router.component as InspectionComponent).builder().requestCode(requestCode.toByte())
                        .callback(router.controller as InspectionPhotoInteractor.PhotoSaveListener)
                        .build()
                // This local router shadows the property and is the new photo screen, not this
                // screen's router.
                val router = InspectionPhotoRouter(photoComponent)
                router.controller.withRouter(router)
                Navigation.instance.pushRouter(router, true)
            }
        }
    }

    override fun onInit() {
        WSShiftEnd.request()
    }

    override fun cancelScope() {
        super.cancelScope()
        // Cleanup runs in a fresh scope on Dispatchers.Default rather than the controller's scope,
        // so it does not depend on what super.cancelScope() did to that scope.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            val filePaths = stateFlow.value.items.filterIsInstance<PhotoItem.Photo>()
                .mapNotNull { it.filePath }
            if (filePaths.isEmpty()) return@launch
            // Only the parent directory of the first stored photo is removed, together with all of
            // its contents.
            val dirPath = File(filePaths[0]).parent ?: return@launch
            val dir = File(dirPath)
            deleteRecursively(dir)
        }
    }

    /**
     * Deletes depth-first, because File.delete does not remove a directory that still has entries.
     */
    private fun deleteRecursively(dir: File) {
        // listFiles returns null for a plain file or on an I/O error; then only the entry itself
        // is deleted.
        val children = dir.listFiles()
        if (children != null) {
            for (child in children) {
                deleteRecursively(child)
            }
        }
        dir.delete()
    }

    /**
     * Replaces the last BUTTON_SEND_PHOTO item with a copy carrying the new flag and publishes a
     * new list; if no such item exists, the state is left unchanged.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        val photoItems = stateFlow.value.items
        val buttonPosition =
            photoItems.indexOfLast { it.itemType == ItemType.BUTTON_SEND_PHOTO }
        if (buttonPosition > -1) {
            val buttonItem = photoItems[buttonPosition] as PhotoItem.ButtonSendPhotos
            val reventPhotoItems = ArrayList(photoItems)
            reventPhotoItems[buttonPosition] = buttonItem.copy(isEnabled = enabled)
            stateFlow.value = PhotoListState(reventPhotoItems.toReadOnlyList())
        }
    }

    override fun onPhotoSaved(requestCode: Byte, photoPath: String) {
        scope.launch {
            val itemType: ItemType?
            when (requestCode.toInt()) {
                0 -> itemType = ItemType.FRONT
                1 -> itemType = ItemType.LEFT
                2 -> itemType = ItemType.BACK
                3 -> itemType = ItemType.RIGHT
                4 -> itemType = ItemType.INNER_FRONT
                5 -> itemType = ItemType.INNER_BACK
                else -> return@launch
            }
            // Works on a copy of the list so a single new PhotoListState is published at the end.
            val photoItems = ArrayList(stateFlow.value.items)
            var photoPosition =
                photoItems.indexOfFirst { it.itemType == itemType }
            if (photoPosition > -1) {
                val photoItem = photoItems[photoPosition]
                if (photoItem is PhotoItem.Photo) {
                    photoItems[photoPosition] = photoItem.copy(filePath = photoPath)

                    // Sending is enabled only when every Photo slot has a path; after five of six
                    // photos this is false, and the sixth makes it true.
                    val allPhotoAreSaved =
                        photoItems.filterIsInstance<PhotoItem.Photo>()
                            .all { it.filePath != null }
                    // Relies on the list still holding a ButtonSendPhotos item, as the initial
                    // state does.
                    photoPosition = photoItems.indexOfLast { it is PhotoItem.ButtonSendPhotos }
                    val buttonItem =
                        photoItems[photoPosition] as PhotoItem.ButtonSendPhotos
                    photoItems[photoPosition] = buttonItem.copy(isEnabled = allPhotoAreSaved)

                    stateFlow.value = PhotoListState(photoItems.toReadOnlyList())
                }
            }
        }
    }
}
