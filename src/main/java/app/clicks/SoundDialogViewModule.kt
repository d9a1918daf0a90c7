package app.clicks

import app.attachment.Attachment
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

/**
 * The sound picker's contract: the sounds to choose from (null while loading), the one chosen now,
 * choosing, previewing and closing.
 */
interface SoundDialogViewModule : InteractorContract {
    fun sounds(): Flow<List<Attachment>?>
    fun showLoading()
    fun currentSoundUri(): String?
    fun selectSound(attachment: Attachment)
    fun previewSound(attachment: Attachment)
    fun onClose()
}
