package app.clicks

import app.attachment.Attachment
import kotlinx.coroutines.flow.Flow

/**
 * The sound picker reports through [Callback] to the screen that opened it.
 */
class HistoryListener {
    interface Callback {
        /** Starts loading the device's sounds if they are not there yet. */
        fun loadSounds()

        /** The device's sounds; null while loading. */
        fun observeSounds(): Flow<List<Attachment>?>

        /** The picker is closing: stops any preview. */
        fun refreshSounds()

        fun onSoundPreview(soundKeyConstant: String, soundUiModel: Attachment)

        /** The sound chosen for the event [soundKeyConstant]. */
        fun onSoundChanged(soundKeyConstant: String, soundUiModel: Attachment)
    }
}
