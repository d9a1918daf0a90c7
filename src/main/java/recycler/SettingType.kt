package recycler

/**
 * What a settings row changes; the settings view decides by it what a click or a toggle does.
 */
enum class SettingType {
    FLAG,
    THEME,
    LANGUAGE,
    FONT,
    SOUND,
    GEOLOCATION,
    NAVIGATOR,
    MAP,
    CHANGE_SERVER,
    DELETE_PROFILE
}
