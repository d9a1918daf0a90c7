/*
 * Lets a holder hand out a builder for the sound settings component.
 */
package soundsettings

interface SoundComponentProvider {

    fun soundSettingsBuilder(): SoundSettingsComponent.SoundSettingsBuilder
}
