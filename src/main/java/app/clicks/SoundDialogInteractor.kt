/*
 * Mostly forwards to the opener's callback: the sound list and the loading start come straight
 * from it, and choices and previews are tagged with the event key from args. The current choice is
 * read from args, not from the callback.
 */
package app.clicks

import app.attachment.Attachment
import app.mvp.BaseController
import app.sound.SoundArgs
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter

/**
 * The sound picker for one event ([SoundArgs.soundKey]); what is chosen or previewed goes to the
 * opener's callback under that key.
 */
class SoundDialogInteractor(
    private val args: SoundArgs,
    private val callback: HistoryListener.Callback
) : BaseController(), SoundDialogViewModule {

    override fun sounds(): Flow<List<Attachment>?> = callback.observeSounds()

    override fun showLoading() = callback.loadSounds()

    override fun currentSoundUri(): String? = args.selectedSoundUri

    override fun selectSound(attachment: Attachment) = callback.onSoundChanged(args.soundKey, attachment)

    override fun previewSound(attachment: Attachment) = callback.onSoundPreview(args.soundKey, attachment)

    /**
     * The callback is called before the pop, so it runs while the picker is still on the stack.
     */
    override fun onClose() {
        callback.refreshSounds()
        Navigation.popRouter(getRouter22<SoundDialogRouter>(), true)
    }
}
