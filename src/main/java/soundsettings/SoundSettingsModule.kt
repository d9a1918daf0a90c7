/*
 * Has no state or methods; an instance is passed to SoundSettingsFactory's constructor.
 */
package soundsettings

class SoundSettingsModule()
