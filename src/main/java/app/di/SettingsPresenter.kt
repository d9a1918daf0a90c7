/*
 * Backs the settings screen: builds a list of SettingsAction rows from driver and app settings,
 * opens a dialog or sub-screen for an editable row, and writes the user's choice back. Dialogs are
 * built from the settings router's component and pushed through Navigation, and their listeners
 * call back into this presenter through the router's controller. The result handlers replace the
 * single row of the matching type, most after saving the value, and for text size, navigator,
 * geolocation and map publish that row's index on a StateFlow. Language and theme changes recreate
 * the current activity; server change and profile deletion are refused during a shift.
 */
package app.di

import androidx.collection.ArrayMap
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.SessionStore
import app.location.LocationController
import app.mvp.BaseController
import app.navigators.NavigatorsBuilderProvider
import app.navigators.NavigatorsPresenter
import app.settings.SettingsAction
import app.storage.GpsDatabase
import config.Constants
import app.filter.SearchFilter
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.toast.ToastHelper
import app.fontdialog.FontDialogComponentBuilder
import app.fontdialog.FontDialogPresenter
import app.singlechoicedialog.SingleChoiceDialogArgs
import singlechoicedialog.SingleChoiceBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import soundsettings.SoundComponentProvider
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsRouter
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * Settings
 */
class SettingsPresenter(
    private val driverSettings: DriverSettings,
    private val sessionStore: SessionStore,
    private val driverState: DriverState,
    appConfig: AppConfig,
    private val gpsDatabase: GpsDatabase,
    private val locationController: LocationController,
    private val webSocket: WSConnector
) : BaseController(), SettingsView2, NavigatorsPresenter.Callback, FontDialogPresenter.Callback {

    /**
     * Rows in screen order. Handlers find a row by its type, not a fixed index, because the
     * optional flag row and the optional SaveAction shift later positions; the list is changed in
     * place and handed out by getSettingsItems.
     */
    private val settings: LinkedList<SettingsAction>
    /**
     * Holds the index of a row that was just replaced; each emitting handler sets the index and
     * then null, so a later update to the same row is still a new value, since StateFlow ignores
     * an assignment equal to its current value.
     */
    private val navigationIndexFraw = MutableStateFlow<Int?>(null)

    override fun getSelectedIndexFlow(): Flow<Int?> = navigationIndexFraw

    init {
        // Maps the stored screen mode to the theme dialog position: 1 gives 0, 2 gives 1, and any
        // other value, such as 0, gives 2; onThemeSelected applies the inverse.
        val orientation = when (driverSettings.driversScreenItem) {
            1 -> 0
            2 -> 1
            else -> 2
        }
        // The flag row is added only when the order notification mode is 2; otherwise flagAction
        // stays null and is skipped below.
        val selectedPositionOfNotification = appConfig.orderNotificationMode == 2
        val mapNames = Constants.mapNames
        // When the session reports other organizations, a SaveAction row is added just before
        // CloseAction.
        val isShowResetBtn = sessionStore.hasOtherOrganizations()
        val packageAction = SettingsAction.NavigatorSetting(driverSettings.selectedNavi.name)
        // Text size is kept as a scale factor and shown as a rounded percentage, for example 1.15
        // becomes 115.
        val fontAction = SettingsAction.LevelSetting((driverSettings.textSize * 100).roundToInt())
        val flagAction = if (selectedPositionOfNotification) {
            SettingsAction.BooleanSetting(driverSettings.isShowBoxOrder)
        } else {
            null
        }
        val themeAction = SettingsAction.IntSetting(orientation)
        val languageAction = SettingsAction.LanguageSetting(localeDisplayName(driverSettings.localeSettingsConfig))
        val mapAction = SettingsAction.TitleSetting(driverSettings.selectedMapName)
        val geolocationAction = SettingsAction.MessageSetting(driverSettings.selectedGeolocationName)
        // Insertion order is the screen order; DismissAction appears twice, so no handler looks it
        // up by type.
        this.settings = LinkedList()
        settings.add(SettingsAction.OpenAction)
        flagAction?.let { settings.add(it) }
        settings.apply {
            add(themeAction)
            add(languageAction)
            add(fontAction)
            add(SettingsAction.ResetAction)
            add(geolocationAction)
            add(SettingsAction.DismissAction)
            add(SettingsAction.RefreshAction)
            add(packageAction)
            add(mapAction)
            add(SettingsAction.DismissAction)
            add(SettingsAction.ExitAction)
            if (isShowResetBtn) {
                add(SettingsAction.SaveAction)
            }
            add(SettingsAction.CloseAction)
        }
    }

    /**
     * Copies the map's keys into an array and sorts them in natural String order, since ArrayMap
     * keeps its keys in hash order; the unchecked cast holds because every slot is filled with a
     * key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sortedLocaleKeys(localeMap: ArrayMap<String, LocaleEntry>): Array<String> {
        val arr = arrayOfNulls<String>(localeMap.size)
        for (index in 0 until localeMap.size) {
            arr[index] = localeMap.keyAt(index)
        }
        Arrays.sort(arr)
        return arr as Array<String>
    }

    /**
     * Turns a stored locale code into that locale's own name with an upper-case first letter, for
     * example de gives Deutsch. The code sys returns an empty string at once; be, kk, uk and am
     * are named as ru, my and iq as en, and any other code is used as given.
     */
    private fun localeDisplayName(locale: String): String {
        val code = when {
            locale == "sys" -> return ""
            locale == "be" || locale == "kk" || locale == "uk" || locale == "am" -> "ru"
            locale == "my" -> "en"
            locale == "iq" -> "en"
            else -> locale
        }
        val localeObj = Locale(code)
        val displayName = localeObj.getDisplayName(localeObj)
        return displayName.substring(0, 1).uppercase(Locale.getDefault()) + displayName.substring(1)
    }

    /**
     * Maps display name to LocaleEntry for the supported locales, with each entry's index set to
     * its position among the sorted names. Codes that share a display name, such as be and uk,
     * collapse into one key and the later code in the supported list wins. Example: en and de give
     * Deutsch at index 0 and English at index 1.
     */
    private fun buildLocaleMap(): ArrayMap<String, LocaleEntry> {
        val display = ArrayMap<String, LocaleEntry>()
        val locales = driverSettings.getSupportedLocales()
        locales.forEachIndexed { index, localeStr ->
            display.put(localeDisplayName(localeStr), LocaleEntry(index, localeStr))
        }
        // Rebuilt because the first map's indexes are positions in the supported list, not
        // positions in sorted order.
        val sorted = ArrayMap<String, LocaleEntry>()
        val keys = sortedLocaleKeys(display)
        keys.forEachIndexed { index, key ->
            sorted.put(key, LocaleEntry(index, display[key]!!.localeString))
        }
        return sorted
    }

    /**
     * Receives the size chosen in the font dialog and replaces the first LevelSetting row with its
     * percentage; with no such row nothing changes or is emitted.
     */
    override fun onTextSizeChanged(textSize: Float) {
        var position = -1
        var index = 0
        for (action in settings) {
            if (action is SettingsAction.LevelSetting) {
                position = index
                break
            }
            index++
        }
        if (position > -1) {
            settings[position] = SettingsAction.LevelSetting((textSize * 100).roundToInt())
            navigationIndexFraw.value = position
            navigationIndexFraw.value = null
        }
    }

    /**
     * Builds the font dialog with the settings router's controller as its callback, binds the
     * dialog's controller to the new router and pushes it.
     */
    override fun showFontDialog() {
        val callback = settingsRouter.controller as FontDialogPresenter.Callback
        val holder = settingsRouter.component as FontDialogComponentBuilder
        val builder = holder.argsHolder().callback(callback)
        val fontRouter = FontDialogRouter(builder.build())
        fontRouter.tag = "FontDialog"
        fontRouter.controller.withRouter(fontRouter)
        Navigation.pushRouter(fontRouter, false)
    }

    /**
     * Receives the navigator chosen on the navigators screen and replaces the NavigatorSetting row
     * with its name; nothing is saved here.
     */
    override fun onNavigatorSelected(selectedNavigatorName: String) {
        var position = -1
        var index = 0
        for (action in settings) {
            if (action is SettingsAction.NavigatorSetting) {
                position = index
                break
            }
            index++
        }
        if (position > -1) {
            settings[position] = SettingsAction.NavigatorSetting(selectedNavigatorName)
            navigationIndexFraw.value = position
            navigationIndexFraw.value = null
        }
    }

    /**
     * Opens a single-choice dialog over Constants.mapNames with the stored map index selected;
     * MapChoiceListener sends the pick to onMapSelected. The dialog controller is bound to its
     * router and initialised before the router is pushed, the same sequence the theme, language
     * and geolocation dialogs use.
     */
    override fun showMapDialog() {
        val selectedIndex = driverSettings.getSelectedMapIndex()
        val maps = Constants.mapNames
        val callback = MapChoiceListener(settingsRouter)
        val dialogArgs = SingleChoiceDialogArgs(
            Navigation.getAppContext().getString(R.string.view_settings_choose_map),
            maps,
            selectedIndex,
            callback
        )
        val holder = settingsRouter.component as SingleChoiceBuilderProvider
        val builder = holder.builder.args(dialogArgs)
        val dialogRouter = SingleChoiceDialogRouter(builder.build())
        dialogRouter.tag = "MapDialog"
        val ctrl = dialogRouter.controller
        ctrl.withRouter(dialogRouter)
        ctrl.onInit()
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Asks for confirmation before changing server; the listener passed as sortBy calls
     * changeServer when the positive button is pressed.
     */
    override fun showChangeServerDialog() {
        val args = SearchFilter(
            subtitle = Navigation.getAppContext().getString(R.string.change_server_message),
            title = Navigation.getAppContext().getString(R.string.warning),
            caption = Navigation.getAppContext().getString(R.string.ok_text),
            note = Navigation.getAppContext().getString(R.string.f_transfer_cancel),
            sortBy = ChangeServerConfirmListener(settingsRouter)
        )
        val holder = settingsRouter.component as DefaultDialogBuilderProvider
        val builderArgs = DialogArgsBuilder.build(holder, "builder", args)
        val dialogRouter = DialogFactory.createRouter(builderArgs, "DialogChangeServer")
        val interactor = dialogRouter.controller as DefaultDialogInteractor
        interactor.withRouter(dialogRouter)
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Saves the flag and replaces the BooleanSetting row without emitting an index; if init added
     * no flag row, only the saved value changes.
     */
    override fun setFlagSetting(isChecked: Boolean) {
        driverSettings.setIsShowBoxOrder(isChecked)
        var index = -1
        // return@forEachIndexed ends only the current lambda call, not the loop, so the index ==
        // -1 check is what keeps the first match.
        settings.forEachIndexed { i, action ->
            if (index == -1 && action is SettingsAction.BooleanSetting) {
                index = i
                return@forEachIndexed
            }
        }
        if (index > -1) {
            settings[index] = SettingsAction.BooleanSetting(isChecked)
        }
    }

    /**
     * Builds the sound settings component from the settings router's component, binds and
     * initialises its controller, then pushes the router.
     */
    override fun showSoundSettings() {
        val args = settingsRouter.component as SoundComponentProvider
        val subScope = args.soundSettingsBuilder()
        val component = subScope.build()
        val soundRouter = SoundSettingsRouter(component).also {
            it.controller.withRouter(it)
            it.controller.onInit()
        }
        Navigation.pushRouter(soundRouter, false)
    }

    /**
     * Runs after the change-server dialog is confirmed. While a shift is started it only shows a
     * toast; otherwise it clears the session, finishes the current activity if there is one, stops
     * driving and starts ActivityStart from the application context.
     */
    fun changeServer() {
        val inShift = driverState.isShiftStarted
        if (inShift) {
            ToastHelper.show(Navigation, R.string.message_need_shift_end_for_change_server, 1)
        } else {
            sessionStore.clearSession()
            val activity = Navigation.getCurrentActivity()
            activity?.finish()
            App.stopDriving()
            ActivityStart.start(Navigation.getAppContext())
        }
    }

    /**
     * Saves the chosen geolocation position, sets the location radius, and refreshes the
     * MessageSetting row with the name read back from settings.
     */
    fun onGeolocationSelected(positionIndex: Int) {
        driverSettings.setGeolocation(positionIndex)

        // Positions 1 and 2 keep their value as the radius; any other position, including 0 or one
        // out of range, gives 0.
        val radius = when (positionIndex) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        locationController.setRadius(radius.toByte())
        var index = -1
        settings.forEachIndexed { i, item ->
            if (index == -1 && item is SettingsAction.MessageSetting) {
                index = i
                return@forEachIndexed
            }
        }
        if (index > -1) {
            settings[index] = SettingsAction.MessageSetting(driverSettings.selectedGeolocationName)
            navigationIndexFraw.value = index
            navigationIndexFraw.value = null
        }
    }

    override fun goBack() {
        Navigation.popRouter(settingsRouter, true)
    }

    /**
     * Lists the system option first and the sorted display names after it, so a dialog position n
     * above 0 stands for sorted index n minus 1.
     */
    override fun showLanguageDialog() {
        val localeMap = buildLocaleMap()
        val labels = mutableListOf<String>(driverSettings.localSystemName)
        for (key in sortedLocaleKeys(localeMap)) {
            labels.add(key)
        }
        val currentLocale = driverSettings.localeSettingsConfig
        // The stored code is matched by display name: sys selects 0; otherwise the name's sorted
        // index plus 1 is used, and a name missing from the map falls back to position 1. Example:
        // with locales en and de and stored en, English has index 1, so position 2 is selected.
        val selectedIndex = when (currentLocale) {
            "sys" -> 0
            else -> {
                val mapped = if (currentLocale == "my") "en" else currentLocale
                val display = localeDisplayName(mapped).ifEmpty { "sys" }
                (if (localeMap.containsKey(display)) localeMap[display]!!.index else 0) + 1
            }
        }
        val callback = LanguageChoiceListener(settingsRouter)
        val dialogArgs = SingleChoiceDialogArgs(
            Navigation.getAppContext().getString(R.string.view_settings_language_dialog_title),
            labels.toTypedArray(),
            selectedIndex,
            callback
        )
        val holder = settingsRouter.component as SingleChoiceBuilderProvider
        val builder = holder.builder.args(dialogArgs)
        val dialogRouter = SingleChoiceDialogRouter(builder.build())
        dialogRouter.tag = "LanguageDialog"
        val ctrl = dialogRouter.controller
        ctrl.withRouter(dialogRouter)
        ctrl.onInit()
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Maps the dialog position back to a code by rebuilding the same label list as
     * showLanguageDialog, so both depend on the same supported locales and sort order; the
     * position must lie within that list, and position 0 stores sys.
     */
    fun onLanguageSelected(position: Int) {
        val localeCode = if (position == 0) {
            "sys"
        } else {
            val localeMap = buildLocaleMap()
            val labels = mutableListOf<String>()
            labels.add(driverSettings.localSystemName)
            for (key in sortedLocaleKeys(localeMap)) {
                labels.add(key)
            }
            localeMap[labels[position]]!!.localeString
        }
        driverSettings.localeSettingsConfig = localeCode
        var index = -1
        settings.forEachIndexed { i, item ->
            if (index == -1 && item is SettingsAction.LanguageSetting) {
                index = i
                return@forEachIndexed
            }
        }
        if (index > -1) {
            settings[index] = SettingsAction.LanguageSetting(localeDisplayName(localeCode))
        }
        // After the code is stored and the LanguageSetting row updated, the socket is disconnected
        // and connected again, and the current activity, if any, is recreated.
        webSocket.disconnect()
        webSocket.connect()
        Navigation.getCurrentActivity()?.recreate()
    }

    /**
     * Asks for confirmation before deleting the profile; the listener passed as sortBy calls
     * onDeleteProfileConfirmed on the positive button.
     */
    override fun showDeleteProfileDialog() {
        val args = SearchFilter(
            subtitle = Navigation.getAppContext().getString(R.string.delete_profile_message),
            title = Navigation.getAppContext().getString(R.string.warning),
            caption = Navigation.getAppContext().getString(R.string.ok_text),
            note = Navigation.getAppContext().getString(R.string.f_transfer_cancel),
            sortBy = DeleteProfileConfirmListener(settingsRouter)
        )
        val holder = settingsRouter.component as DefaultDialogBuilderProvider
        val builderArgs = DialogArgsBuilder.build(holder, "builder", args)
        val dialogRouter = DialogFactory.createRouter(builderArgs, "DialogDeleteProfile")
        val interactor = dialogRouter.controller as DefaultDialogInteractor
        interactor.withRouter(dialogRouter)
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Saves the chosen map position and refreshes the TitleSetting row with the map name read back
     * from settings, then emits its index.
     */
    fun onMapSelected(position: Int) {
        driverSettings.saveSelectedMap(position)
        var index = -1
        settings.forEachIndexed { i, item ->
            if (index == -1 && item is SettingsAction.TitleSetting) {
                index = i
                return@forEachIndexed
            }
        }
        if (index > -1) {
            settings[index] = SettingsAction.TitleSetting(driverSettings.selectedMapName)
            navigationIndexFraw.value = index
            navigationIndexFraw.value = null
        }
    }

    /**
     * Opens a single-choice dialog over the stored geolocation options with the current mode
     * selected; the pick returns through onGeolocationSelected.
     */
    override fun showGeolocationDialog() {
        val options = driverSettings.geolocationOptions
        val selectedIndex = driverSettings.geolocationMode
        val callback = GeolocationChoiceListener(settingsRouter)
        val dialogArgs = SingleChoiceDialogArgs(
            Navigation.getAppContext().getString(R.string.view_settings_choose_geolocation),
            options,
            selectedIndex,
            callback
        )
        val holder = settingsRouter.component as SingleChoiceBuilderProvider
        val builder = holder.builder.args(dialogArgs)
        val dialogRouter = SingleChoiceDialogRouter(builder.build())
        dialogRouter.tag = "GeolocationDialog"
        val ctrl = dialogRouter.controller
        ctrl.withRouter(dialogRouter)
        ctrl.onInit()
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Refused with a toast while a shift is started; otherwise clears stored data, preferences and
     * the GPS database's news, finishes the current activity and stops driving. Unlike
     * changeServer, no start activity is launched.
     */
    fun onDeleteProfileConfirmed() {
        if (driverState.isShiftStarted) {
            ToastHelper.show(Navigation, R.string.home_message_need_shift_end, 1)
        } else {
            sessionStore.clearAllData()
            driverSettings.clearPreferences()
            gpsDatabase.clearNews()
            val activity = Navigation.getCurrentActivity()
            activity?.finish()
            App.stopDriving()
        }
    }

    /**
     * Uses the same mode-to-position mapping as init to preselect the current theme among the
     * entries of R.array.arrTheme.
     */
    override fun showThemeDialog() {
        val selected = when (driverSettings.driversScreenItem) {
            1 -> 0
            2 -> 1
            else -> 2
        }
        val callback = ThemeChoiceListener(settingsRouter)
        val dialogArgs = SingleChoiceDialogArgs(
            Navigation.getAppContext().getString(R.string.view_settings_choose_theme),
            Navigation.getAppContext().resources.getStringArray(R.array.arrTheme),
            selected,
            callback
        )
        val holder = settingsRouter.component as SingleChoiceBuilderProvider
        val builder = holder.builder.args(dialogArgs)
        val dialogRouter = SingleChoiceDialogRouter(builder.build())
        dialogRouter.tag = "ThemeDialog"
        val ctrl = dialogRouter.controller
        ctrl.withRouter(dialogRouter)
        ctrl.onInit()
        Navigation.pushRouter(dialogRouter, true)
    }

    /**
     * Converts the dialog position back to a stored mode: 0 gives 1, 1 gives 2, anything else
     * gives 0. Picking the current mode returns before anything is saved or recreated. The
     * IntSetting row stores the position, which for positions 0 to 2 equals what init derives, for
     * example position 1 saves mode 2 and init maps 2 back to 1.
     */
    fun onThemeSelected(position: Int) {
        val newMode = when (position) {
            0 -> 1
            1 -> 2
            else -> 0
        }
        if (newMode == driverSettings.driversScreenItem) return
        driverSettings.saveAutoScreen(newMode)
        var index = -1
        settings.forEachIndexed { i, item ->
            if (index == -1 && item is SettingsAction.IntSetting) {
                index = i
                return@forEachIndexed
            }
        }
        if (index > -1) {
            settings[index] = SettingsAction.IntSetting(position)
        }
        val activity = Navigation.getCurrentActivity()
        activity?.recreate()
    }

    /**
     * Opens the navigators screen with the settings router's controller as its callback and pushes
     * it.
     */
    override fun showNavigators() {
        val holder = settingsRouter.component as NavigatorsBuilderProvider
        // The router's controller receives the result through onNavigatorSelected.
        val callback = settingsRouter.controller as NavigatorsPresenter.Callback
        val builder = holder.createBuilder().callback(callback)
        NavigatorsRouter(builder.build()).also {
            it.controller.withRouter(it)
        }.apply {
            Navigation.pushRouter(this, false)
        }
    }

    /**
     * Read through getRouter22 on every access rather than stored; every dialog method reaches its
     * component and controller through it.
     */
    private val settingsRouter: SettingsRouter
        get() = getRouter22()

    /**
     * Returns the live list itself, so the screen sees rows replaced by the handlers.
     */
    override fun getSettingsItems(): LinkedList<SettingsAction> {
        return settings
    }

    /**
     * index is the position among sorted display names once built by buildLocaleMap; localeString
     * is the stored locale code.
     */
    private class LocaleEntry(val index: Int, val localeString: String)
}
