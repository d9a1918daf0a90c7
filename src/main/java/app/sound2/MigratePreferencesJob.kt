/*
 * Copies settings from the old "preferences_drivers" store into the player's prefs. Each key's
 * stored ringtone position is turned into a URI through the ringtone list. The old volume and
 * pre-order flag are copied, and full_migrated is set.
 */
package app.sound2

import android.media.RingtoneManager

class MigratePreferencesJob(
    private val soundPlayer: SoundPlayer,
    private val preferenceKeys: List<String>,
)
{
    fun migratePreferences()
    {
        val ringtoneManager = RingtoneManager(soundPlayer.context)

        val cursor = ringtoneManager.cursor

        val oldPrefs = soundPlayer.context.getSharedPreferences("preferences_drivers", 0)

        preferenceKeys
            .forEach { key ->

                val position = oldPrefs.getInt(key, -1)
                // A value of -1 means the key was never stored, so nothing is migrated for it.
                if (position != -1) {
                    // A position past the end of the ringtone list makes moveToPosition return
                    // false, and that key is skipped.
                    if (cursor.moveToPosition(position)) {
                        val ringtoneUri = ringtoneManager.getRingtoneUri(position)

                        soundPlayer.saveSoundUri(key, ringtoneUri)
                    }
                }
            }

        cursor.close()

        // An absent value falls back to full volume 1f and an enabled pre-order sound.
        val oldVolume = oldPrefs.getFloat("getDefSoundValue", 1f)
        val oldEnabled = oldPrefs.getBoolean("enabled_pre_order", true)

        soundPlayer.prefs.edit()
            .putFloat("volume", oldVolume)
            .putBoolean("is_preorder_sound_enable", oldEnabled)
            .putBoolean("full_migrated", true)
            .apply()

        // Drops the older "migrated" marker so that only full_migrated remains.
        if (soundPlayer.prefs.contains("migrated")) {
            soundPlayer.prefs.edit().remove("migrated").apply()
        }
    }
}
