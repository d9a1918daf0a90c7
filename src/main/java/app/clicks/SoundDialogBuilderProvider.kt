package app.clicks

/**
 * Parents that open the sound picker hand out its builder here.
 */
interface SoundDialogBuilderProvider {
    fun soundDialogBuilder(): SoundDialogComponent.SoundDialogBuilder
}
