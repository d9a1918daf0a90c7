/*
 * Sealed hierarchy of settings actions. Classes carry one typed payload (a flag, a count, a level,
 * or a language name, navigator name, title or message), while objects mark commands with no
 * payload, such as reset, save or dismiss, so a `when` over it can be exhaustive.
 */
package app.settings

sealed class SettingsAction {
    /**
     * Plain classes, not data classes, so two instances with equal payloads are still unequal.
     */
    class BooleanSetting(val enabled: Boolean): app.settings.SettingsAction()

    class IntSetting(val count: Int): app.settings.SettingsAction()

    class LanguageSetting(val selectedLanguageName: String): app.settings.SettingsAction()

    class LevelSetting(val level: Int): app.settings.SettingsAction()

    class NavigatorSetting(val selectedNavigatorName: String): app.settings.SettingsAction()

    class TitleSetting(val title: String): app.settings.SettingsAction()

    class MessageSetting(val message: String): app.settings.SettingsAction()

    /**
     * Stateless objects, so each action is one shared instance.
     */
    object ResetAction: app.settings.SettingsAction()

    object SaveAction: app.settings.SettingsAction()

    object CloseAction: app.settings.SettingsAction()

    object OpenAction: app.settings.SettingsAction()

    object RefreshAction: app.settings.SettingsAction()

    object ExitAction: app.settings.SettingsAction()

    object DismissAction: app.settings.SettingsAction()
}
