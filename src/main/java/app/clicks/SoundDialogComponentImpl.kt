/*
 * The builder takes args and callback in either order. build throws IllegalStateException with the
 * given message when either is missing; otherwise it makes the component, whose interactor is
 * created at once.
 */
package app.clicks

import app.sound.SoundArgs

/**
 * One picker interactor per component, on the args and callback given to the builder.
 */
class SoundDialogComponentImpl private constructor(args: SoundArgs, callback: HistoryListener.Callback) : SoundDialogComponent {

    /**
     * The interactor holds the same callback instance given to the builder, so choices reach the
     * opener directly.
     */
    override val component: SoundDialogInteractor = SoundDialogInteractor(args, callback)

    class Builder : SoundDialogComponent.SoundDialogBuilder {
        private var callback: HistoryListener.Callback? = null
        private var args: SoundArgs? = null

        override fun callback(callback: HistoryListener.Callback): SoundDialogComponent.SoundDialogBuilder {
            this.callback = callback
            return this
        }

        override fun args(args: SoundArgs): SoundDialogComponent.SoundDialogBuilder {
            this.args = args
            return this
        }

        override fun build(): SoundDialogComponent =
            SoundDialogComponentImpl(checkNotNull(args) { "SoundArgs must be set" }, checkNotNull(callback) { "Callback must be set" })
    }
}
