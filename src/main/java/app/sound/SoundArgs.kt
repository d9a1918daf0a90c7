/*
 * Pairs a sound key with an optional selected sound URI.
 */
package app.sound

data class SoundArgs(
    val soundKey: String,
    val selectedSoundUri: String?
)
