package app.clicks

import app.mvp.ComponentProvider
import app.sound.SoundArgs

/**
 * The sound picker's component; the opener gives the callback and the event's args.
 */
interface SoundDialogComponent : ComponentProvider<SoundDialogInteractor> {
    interface SoundDialogBuilder {
        fun callback(callback: HistoryListener.Callback): SoundDialogBuilder
        fun args(args: SoundArgs): SoundDialogBuilder
        fun build(): SoundDialogComponent
    }
}
