/*
 * Declares what the settings screen calls on its controller: opening each dialog or sub-screen,
 * toggling the flag row, reading the row list and the changed-row index flow, and going back.
 */
package app.di

import app.mvp.InteractorContract
import app.settings.SettingsAction
import kotlinx.coroutines.flow.Flow
import java.util.LinkedList

interface SettingsView2 : InteractorContract {
    fun showNavigators()
    fun showFontDialog()
    fun showThemeDialog()
    fun showLanguageDialog()
    fun showMapDialog()
    fun showChangeServerDialog()
    fun showDeleteProfileDialog()
    fun setFlagSetting(isChecked: Boolean)
    fun getSettingsItems(): LinkedList<SettingsAction>
    fun getSelectedIndexFlow(): Flow<Int?>
    fun goBack()
    fun showGeolocationDialog()
    fun showSoundSettings()
}
