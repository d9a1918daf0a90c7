package recycler

import androidx.annotation.StringRes
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R

/**
 * One row of the settings list as shown: a section header, a divider, or a setting with its title,
 * its current value (null for rows that only open something) and, for switches, its state.
 */
sealed class SettingItem {
    class Header(@StringRes val title: Int) : SettingItem()

    object Divider : SettingItem()

    class Setting(
        val type: SettingType,
        @StringRes val title: Int,
        val value: String? = null,
        val checked: Boolean? = null,
        val themeIndex: Int? = null
    ) : SettingItem()

    companion object {
        /**
         * The row for one entry of the presenter's list. The presenter keeps the entries in the
         * screen's order; the value-carrying ones hold what the row shows.
         */
        fun of(action: SettingsAction): SettingItem = when (action) {
            SettingsAction.OpenAction -> Header(R.string.view_settings_header_interface)
            is SettingsAction.BooleanSetting -> Setting(SettingType.FLAG, R.string.view_settings_order_box, checked = action.enabled)
            is SettingsAction.IntSetting -> Setting(SettingType.THEME, R.string.view_settings_theme, "", themeIndex = action.count)
            is SettingsAction.LanguageSetting -> Setting(SettingType.LANGUAGE, R.string.view_settings_language, action.selectedLanguageName)
            is SettingsAction.LevelSetting -> Setting(SettingType.FONT, R.string.view_settings_font, "${action.level}%")
            SettingsAction.ResetAction -> Setting(SettingType.SOUND, R.string.view_settings_sound)
            is SettingsAction.MessageSetting -> Setting(SettingType.GEOLOCATION, R.string.view_settings_geolocation, action.message)
            SettingsAction.DismissAction -> Divider
            SettingsAction.RefreshAction -> Header(R.string.view_settings_header_navigation)
            is SettingsAction.NavigatorSetting -> Setting(SettingType.NAVIGATOR, R.string.view_settings_navigator, action.selectedNavigatorName)
            is SettingsAction.TitleSetting -> Setting(SettingType.MAP, R.string.view_settings_map, action.title)
            SettingsAction.ExitAction -> Header(R.string.view_settings_header_account)
            SettingsAction.SaveAction -> Setting(SettingType.CHANGE_SERVER, R.string.view_settings_change_server)
            SettingsAction.CloseAction -> Setting(SettingType.DELETE_PROFILE, R.string.view_settings_delete_profile)
        }
    }
}
