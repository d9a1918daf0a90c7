/*
 * Drives the driver app's main screen by listening on the event bus, a clock flow and the location
 * controller, and turning what it hears into dialogs and screens pushed onto Navigation through
 * the attached MainRouter. onInit registers with the bus and starts the flows and the block-list
 * check in scope, and cancelScope unregisters, so bus handlers run only between those two calls.
 * Shared state lives in driverState (status, cached sunrise and sunset, orders through chatStore)
 * and settingsDriver (theme, label, quanetro mode), which several methods both read and write.
 * Activity callbacks such as onPostResumeActivity, updateMainScreen and the permission results
 * start the driver service, request permissions and run update checks. handlePushNotification and
 * openOrder decide which screen an incoming intent or order id leads to.
 */
package app.callbacks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.collections.SolarTimes
import app.common.AppConfig
import defaultdialog.DefaultDialogInteractor
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.driver.HomeInteractor
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.SessionStore
import app.filter.SearchFilter
import app.formatting.TimeUtils
import app.intents.IncomingIntent
import app.location.LocationController
import app.location.LocationState
import app.logging.ErrorLogger
import app.mvp.BaseController
import app.mvp.ComponentProvider
import config.Constants
import stoplist.StopListInteractor
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListRouter
import app.news.NewsItem
import app.photo2.InspectionPhotoInteractor
import app.sound2.SoundPlayer
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionInProgress
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionRequired
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

/**
 * Every method that calls getMainRouter relies on a MainRouter having been attached to this
 * controller before it runs.
 */
class MainInteractor (

    private val hiveBus: HiveBus,
    private val settingsStorage: SoundPlayer,
    private val routerProvider: AppConfig,
    private val locationProvider: LocationController,
    private val driverState: DriverState,
    private val pushTokenStore: SessionStore,
    private val settingsDriver: DriverSettings,
    private val stopListApi: StopListApi

) : BaseController() {

    /**
     * Counts ticks of the time flow since onInit and is never reset. Only every 15th tick triggers
     * a theme check, so ticks 1 to 14 do nothing and tick 15 is the first check.
     */
    private var tickCount: Long = 0

    // Switches between the day (1) and night (2) theme depending on sunrise and sunset
    private fun applyDayNightTheme(
        updateState: Boolean
    ): Boolean {

        // When driversScreenItem is anything other than 0, the method returns false at once, so no
        // theme switch is reported or stored in that case.
        if (settingsDriver.driversScreenItem != 0)
            return false;

        val stateId = settingsDriver.themeItem
        val userMarker = locationProvider.userMarker

        // Sunrise and sunset are computed once from the user marker and cached in driverState,
        // with count holding sunrise and stateId holding sunset. Later calls reuse the cache until
        // either field is null again. A null marker passes null coordinates to SolarTimes.
        if (driverState.stateId == null || driverState.count == null) {
            val solarTimes = SolarTimes(userMarker?.latitude, userMarker?.longitude)

            driverState.count = solarTimes.sunrise
            driverState.stateId = solarTimes.sunset
        }

        val sunrise = driverState.count
        val sunset = driverState.stateId

        val calendar = Calendar.getInstance()
        // Encodes the local time as hour times 100 plus minute. For example, 14:05 becomes 1400 +
        // 5 = 1405, and 00:30 becomes 30; this value is compared with the cached sunrise and
        // sunset values.
        val hour = calendar.get(Calendar.HOUR_OF_DAY) * 100
        val minute = calendar.get(Calendar.MINUTE)
        val currentTime = hour + minute

        // Both bounds are strict, so a time equal to the cached sunrise or sunset counts as night.
        val isDay = currentTime > sunrise!! && currentTime < sunset!!

        // Returns true only when the stored theme disagrees with the time of day. With updateState
        // false, the stored theme is left untouched and the caller only learns that a switch is
        // due. A theme value other than 1 or 2 never switches.
        if (isDay && stateId == 2) {
            if (updateState)
                settingsDriver.themeItem = 1
            return true

        } else if (!isDay && stateId == 1) {
            if (updateState)
                settingsDriver.themeItem = 2
            return true
        }

        return false
    }

    /**
     * Must run before bus events can reach this controller. The time flow, the location flow and
     * the block-list check are all launched in scope.
     */
    override fun onInit() {
        hiveBus.register(this)

        TimeUtils.instance.getTimeFlow()
            .onEach {
                ++tickCount

                // The check passes false, so the stored theme item is not changed here. In this
                // class, startActiveWorkTracking is the caller that passes true and stores the new
                // value.
                if (tickCount % 15 == 0L) {
                    val reloadUi = applyDayNightTheme(false)

                    if (reloadUi)
                        // Recreating the activity is done on the main thread, hence the switch
                        // away from the flow's context. The activity is null-checked, so nothing
                        // happens without a current activity.
                        withContext(Dispatchers.Main)
                        {
                            getMainRouter()
                            Navigation.getCurrentActivity()?.recreate()
                        }
                }
            }
            .launchIn(scope)

        // Maps each location state to UI on the main thread. Disabled and PermissionDenied
        // delegate to router dialogs, Enabled removes a dialog by tag, GpsError and FakeGps build
        // dialogs here, and any other state is ignored.
        locationProvider.events.onEach { state ->
            when (state) {
                LocationState.Disabled -> withContext(Dispatchers.Main) {
                    this@MainInteractor.getMainRouter().showLocationDisabledDialog()
                }

                LocationState.Enabled -> withContext(Dispatchers.Main) {
                    this@MainInteractor.getMainRouter().let {
                        // Only a router tagged DialogLocationDisabled is removed; the router value
                        // from let is not used in this branch.
                        Navigation.popRouterByTag("DialogLocationDisabled")
                    }
                }

                LocationState.GpsError -> withContext(Dispatchers.Main) {
                    this@MainInteractor.getMainRouter().let { router ->
                        val context = Navigation.getAppContext()
                        val builder = SearchFilter(
                            context.getString(R.string.es_title_err_gps), context.getString(R.string.es_message_error_gps),
                            context.getString(R.string.ok)
                        )
                        // Each dialog built in this class follows this pattern: the builder goes
                        // into dialog args under the key "builder", a router is created with a
                        // tag, its controller is cast to DefaultDialogInteractor and linked to the
                        // router, and the router is pushed. A null controller fails the !! check,
                        // and another controller type fails the cast.
                        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogLocationError")
                        var controller = dialogConfig.controller!!
                        controller = controller as DefaultDialogInteractor
                        controller.withRouter(dialogConfig)
                        Navigation.pushRouter(dialogConfig, true)
                    }
                }
                LocationState.PermissionDenied -> withContext(Dispatchers.Main) {
                    this@MainInteractor.getMainRouter().showLocationPermissionInfoDialog()
                }

                LocationState.FakeGps -> withContext(Dispatchers.Main) {
                    this@MainInteractor.getMainRouter().let { router ->
                        val context = Navigation.getAppContext()
                        // Before the fake-GPS dialog is shown, DriverService is started with the
                        // quanetro window disabled and "home" as parent.
                        val intent = Intent(context, DriverService::class.java)
                        intent.putExtra("enabledWindowTaximetr", false)
                        intent.putExtra("appIdParent", "home")
                        context.startService(intent)
                        val builder = SearchFilter(
                            context.getString(R.string.title_value_error),
                            context.getString(R.string.error_fake_gps),
                            context.getString(R.string.ffg_go_menu_develop),
                            null,
                            ColorUtils(context, router)
                        )
                        // The tag DialogFakeGps names this dialog on the navigation stack. Unlike
                        // the GPS error dialog, it is pushed with false as the second argument.
                        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogFakeGps")
                        var controller = dialogConfig.controller!!
                        controller = controller as DefaultDialogInteractor
                        controller.withRouter(dialogConfig)
                        Navigation.pushRouter(dialogConfig, false)
                    }
                }

                else -> {}
            }
        }.launchIn(scope)

        // The block list: an installed app on it opens the stop list screen.
        scope.launch {
            // The block list is fetched on the IO dispatcher; a null result ends the check without
            // pushing any screen.
            val blockList = withContext(Dispatchers.IO) { stopListApi.getBlockList(Constants.stopListUrl) } ?: return@launch
            val stopList = StopListInteractor(blockList, Navigation.getAppContext().packageManager)
            // The interactor is built first so the router can take it as its component. If
            // installed() returns an empty result, nothing is pushed.
            if (stopList.installed().isEmpty()) return@launch
            // An anonymous ComponentProvider hands the already built StopListInteractor to the
            // router as its component, and withRouter then links the two back.
            val router = StopListRouter(object : ComponentProvider<BaseController> { override val component = stopList })
            stopList.withRouter(router)
            Navigation.pushRouter(router, true)
        }
    }

    /**
     * Unregisters from the bus before the parent cancels the scope, so bus events stop reaching
     * the subscriber methods of this controller.
     */
    override fun cancelScope() {
        hiveBus.unregister(this)
        super.cancelScope()
    }

    /**
     * Forwards a camera permission result to the inspection photo screen, found by the tag
     * InspectionPhotoRouter. If that router or a current activity is missing, the result is
     * dropped.
     */
    fun openInspectionPhoto(
        isPermissionGranted: Boolean
    )
    {
        getMainRouter().let { localRouter ->
            (Navigation.findRouter("InspectionPhotoRouter") as? InspectionPhotoRouter)
                ?.let { screenRouter ->
                    screenRouter.let { router ->
                        Navigation.getCurrentActivity()?.let { act ->
                            val shouldShowRationale: Boolean? =
                                when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // shouldShowRequestPermissionRationale is only called from API
                                    // 23 (M) on. On older versions the receiver gets null instead
                                    // of a flag.
                                    true -> act.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                    false -> null
                                }
                            router.let { rt ->
                                (rt.controller as InspectionPhotoInteractor)
                                    .handlePermissionResult(isPermissionGranted, shouldShowRationale)
                            }
                        }
                    }
                }
        }
    }

    /**
     * The app is stopped only when the passed value differs from Activity.RESULT_OK and
     * driverState.active is true. Any other combination leaves everything as is.
     */
    fun onActivityResult(requestCode: Int) {
        if (requestCode != Activity.RESULT_OK)
            if (driverState.active)
                getMainRouter().finishAndStopApp()
    }

    /**
     * Routes an incoming intent by its extras. The "kind" key is checked first, so an intent
     * carrying it never reaches the chat or order branches, even when its kind value matches no
     * case.
     */
    fun handlePushNotification(
        intentModel: IncomingIntent
    ) {
        // Without extras there is nothing to route.
        val extras = intentModel.extras ?: return

        when {
            extras.containsKey("kind") -> {
                when (extras.getString("kind")) {
                    "inspection-update-vehicle-status" -> {
                        // A missing vehicleId or inspectionStatus ends handling silently. A
                        // present id is converted with toLong, and the event is then passed to the
                        // same handler the bus uses.
                        val carId = extras.getString("vehicleId")?.toLong() ?: return
                        val status = extras.getString("inspectionStatus") ?: return
                        onBusInspectionStatusUpdated(BusInspectionStatusUpdated(carId, status))
                    }
                    "1", "direct-notification" -> {
                        // A direct notification becomes a one-item news list. Its identifier is
                        // the current time in milliseconds, its kind is fixed at 1, and a missing
                        // text becomes an empty string.
                        val article = NewsItem(
                            identifier = System.currentTimeMillis(),
                            kind = 1,
                            created = LocalDateTime.now().toString(),
                            text = extras.getString("text", "")
                        )
                        val router = getMainRouter()
                        val component = router.getComponent()
                            .readNewsBuilder()
                            .news(listOf(article))
                            .build()
                        val newsRouter = ReadNewsRouter(component)
                        // The news controller is linked to its router before the push; its onInit
                        // is not called here.
                        newsRouter.controller.withRouter(newsRouter)
                        Navigation.pushRouter(newsRouter, true)
                    }
                    "2" -> WSCarFleetNews.request(10)
                    "new-article" -> WSCarFleetNews.request(10)
                }
            }
            // The chat branch needs both the connection URL key and the ACTION_SHOW_CHAT action.
            extras.containsKey("chatConnectionUrl") && "ACTION_SHOW_CHAT" == intentModel.action -> {
                val orderId = extras.getLong("orderId", -1)
                val url = extras.getString("chatConnectionUrl", null)
                // A missing orderId reads as -1 and fails the check. The chat therefore opens only
                // for ids of 0 and up with a non-null URL.
                if (orderId > -1 && url != null) {
                    val router = getMainRouter()
                    val component = router.getComponent()
                        .chatBuilder()
                        .orderId(orderId)
                        .connectionUrl(url)
                        .build()
                    val chatRouter = ChatRouter(component)
                    val controller = chatRouter.controller
                    controller.withRouter(chatRouter)
                    // Unlike the news screen, the chat controller's onInit is called here before
                    // the push.
                    controller.onInit()
                    Navigation.pushRouter(chatRouter, true)
                }
            }
            // The orderId key must be present, but the value read, with -1 as its default, is
            // passed to openOrderInfo without a range check.
            extras.containsKey("orderId") && "ACTION_SHOW_INFO_ORDER" == intentModel.action -> {
                val orderId = extras.getLong("orderId", -1)
                getMainRouter().openOrderInfo(orderId)
            }
        }
    }

    /**
     * Builds the locale from settingsDriver.locale and, as a side effect, sets it as the process
     * default on every call.
     */
    fun getCurrentLocale(): Locale {
        val locale = Locale(settingsDriver.locale)
        Locale.setDefault(locale)
        return locale
    }

    /**
     * First hides and locks the location-monitor drawer, then shows the force-update dialog and
     * runs the update check. Permissions are requested only on the first run.
     */
    fun updateMainScreen(firstRun: Boolean) {
        val router = getMainRouter()

        Navigation.getCurrentActivity()?.let { activity ->
            val drawerLocationMonitor = activity.findViewById<FrameLayout>(R.id.fl_drawer_location_monitor)
            val drawerMain = activity.findViewById<DrawerLayout>(R.id.dl_main)

            // The panel is hidden and its drawer is locked closed, so it cannot be swiped open.
            drawerLocationMonitor.visibility = View.GONE
            drawerMain.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                drawerLocationMonitor
            )
        }

        val hasActiveOrders: Boolean = driverState.active

        Navigation.getCurrentActivity()?.let {
            // The dialog is shown only while driverState.active is true. The tag check keeps a
            // second copy off the stack when this method runs again, for example from
            // onBusForceUpdateApp.
            if (hasActiveOrders && !Navigation.hasRouter("DialogForceUpdate")) {
                val textMessage: String = it.getString(R.string.dialog_force_update_app_message)
                val textOk: String = it.getString(R.string.ok)
                val onClickOk = PhotoListComposables(it)
                val textCancel: String = it.getString(R.string.dialog_force_update_app_negative_button)
                val onClickCancel = Quanetro2(router)

                val builder = SearchFilter(
                    null,
                    textMessage,
                    textOk,
                    textCancel,
                    onClickOk,
                    onClickCancel
                )

                val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogForceUpdate")
                var controller = dialogConfig.controller!!
                controller = controller as DefaultDialogInteractor
                controller.withRouter(dialogConfig)
                Navigation.pushRouter(dialogConfig, false)
            }
            // The update check runs whenever an activity exists, whether or not the dialog was
            // added. Forced mode follows driverState.active, and the listener stops the app
            // through the router.
            val updateManager = UpdateManager.getInstance(it)
            updateManager.setForceUpdate(hasActiveOrders)
            updateManager.setListener { router.finishAndStopApp() }
            updateManager.checkForUpdate()
        }

        // The permission requests below run only when firstRun is true.
        if (!firstRun)
            return

        router.requestOverlayPermission()
        router.requestIgnoreBatteryOptimizations()

        // If location permission is already granted, storage permission is requested next;
        // otherwise the location permission info dialog is shown instead.
        if (locationProvider.isPermissionGranted)
            router.requestStoragePermission()
        else
            router.showLocationPermissionInfoDialog()
    }

    /**
     * Clears the whole navigation stack unless the activity is only changing configuration or a
     * router tagged TagOffer or TagPreorder is present. Without a current activity nothing
     * happens.
     */
    fun finishActivityIfNeeded() {
        getMainRouter()
        Navigation.getCurrentActivity()?.let { activity ->

            if (activity.isChangingConfigurations
                || Navigation.hasRouter("TagOffer")
                || Navigation.hasRouter("TagPreorder")) return

            Navigation.clearStack()
        }
    }

    /**
     * Starts the driver service in one of two ways, then clears settingsDriver.label on both
     * paths, so a stored label is used for one start only.
     */
    fun startDriverService() {
        // Until App.started is true, nothing happens and the label is kept.
        if (!App.started) return

        val isQuanetro = driverState.chatStore.isQuanetroActive()

        if (isQuanetro) {
            // When quanetro is active, the service is started directly with its window enabled.
            // The stored label picks the parent and defaults to "home" when null; otherwise the
            // router starts the service.
            var windowParentIdApp: String? = settingsDriver.label

            if (windowParentIdApp == null)
                windowParentIdApp = "home"

            getMainRouter()
            val context = Navigation.getAppContext()
            val intent = Intent(context, DriverService::class.java)
            intent.putExtra("enabledWindowTaximetr", true)
            intent.putExtra("appIdParent", windowParentIdApp)
            context.startService(intent)
        } else
            getMainRouter().startDriverService()

        settingsDriver.label = null // reset
    }

    /**
     * Runs after the activity resumes. It registers a push token in the background, starts the
     * driver service, records a screen view, and then either restarts from the start activity or
     * checks location.
     */
    fun onPostResumeActivity() {
        scope.launch {
            // A stored token is sent both to the socket and to Freshchat. Only when no token is
            // stored is a fresh one requested from FirebaseMessaging, with the result handled by
            // FcmTokenListener.
            pushTokenStore.getToken()?.let {
                    token ->
                WSAppRegisterFcm.request(token)
                Freshchat.getInstance(Navigation.getAppContext()).setPushRegistrationToken(token)
            } ?: run {
                try {
                    val instance = FirebaseMessaging.getInstance()
                    instance.token.addOnCompleteListener(FcmTokenListener(instance, this@MainInteractor))
                } catch (e: Exception) {
                    ErrorLogger.instance.logError(e)
                }
            }
        }

        // This runs right after the launch, without waiting for the token work.
        getMainRouter().startDriverService()

        App.instance.tracker.setScreenName("MainActivity")
        App.instance.tracker.send(HitBuilders.ScreenViewBuilder().build())

        // If App.started is false, the current activity is finished and the start activity is
        // launched. Otherwise, a location provider that is not started brings up the
        // location-disabled dialog.
        if (!App.started) {
            getMainRouter()
            val activity = Navigation.getCurrentActivity()
            activity?.finish()
            ActivityStart.start(Navigation.getAppContext())
        } else if (!locationProvider.isStarted)
            getMainRouter().showLocationDisabledDialog()
    }

    /**
     * Sets driverState.status to 1, points navigation at the screens container, and adds the home
     * screen once.
     */
    fun showHomeScreen() {
        driverState.status = 1

        val router = getMainRouter()
        Navigation.getCurrentActivity()?.let {
            val view = it.findViewById<ViewGroup>(R.id.screens_container)
            Navigation.setContainer(view)
        }

        router.let {
            // The tag check keeps a single home router. After its controller is linked and
            // initialised, the router is added with insertRouter rather than pushed.
            if (!Navigation.hasRouter("HomeRouter")) {
                val component = it
                    .getComponent()
                    .builder()
                    .build()
                val homeRouter = HomeRouter(component)

                homeRouter.let { rt ->
                    val controller = rt.controller as HomeInteractor
                    controller.withRouter(rt)
                    controller.onInit()
                    Navigation.insertRouter(rt)
                }
            }
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
    }

    /** A version refusal during the session shows the force-update dialog at once. */
    @Subscribe
    fun onBusForceUpdateApp(event: BusForceUpdateApp) {
        updateMainScreen(false)
    }

    @Subscribe
    fun onBusDriverPlanGetActive(
        event: BusPritaRexGetActive
    ) {
        // Opens the PritaRex screen only when the event carries no activation info, the driver is
        // dispatching, and no order is in work.
        if (event.ws_activationInfo == null
            && driverState.isDispatching()
            && !driverState.chatStore.hasOrderInWork()
        )
            getMainRouter().openPritaRex()
    }

    @Subscribe
    fun onBusPritaRexDeactivated(
        event: BusPritaRexDeactivated
    ) {
        // The sound plays and the method goes on only while the driver is dispatching with no
        // order in work; otherwise it returns at once.
        if (driverState.isDispatching()
            && !driverState.chatStore.hasOrderInWork()
        )
            settingsStorage.play("close_tariff_sound", false)
        else return

        // The class's simple name serves as the router tag, so the screen opens only if no router
        // with that tag is present.
        val tag = PritaRexRouter::class.simpleName!!

        if (!Navigation.hasRouter(tag))
            getMainRouter().openPritaRex()
    }

    @Subscribe
    fun onBusInspectionInProgress(
        event: BusInspectionInProgress
    ) {
        // The message comes from the event, the title is left empty, and the single button reads
        // OK.
        val router = getMainRouter()
        val builder = SearchFilter(
            null, // title
            event.getMessage(),
            Navigation.getAppContext().getString(R.string.ok)
        )
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "dialog_in_progress_inspection")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, true)
    }

    @Subscribe
    fun onBusInspectionRequired(
        event: BusInspectionRequired
    ) {
        // Passes status code 0 and false for the in-work flag.
        getMainRouter().let { router ->
            router.showInspectionDialog(0, event.getCarId(), false)
        }
    }

    @Subscribe
    fun onBusInspectionStatusUpdated(
        event: BusInspectionStatusUpdated
    ) {
        // Maps the status string to a code: cancel is 1, reject is 2, reviewed is 3 and appointed
        // is 0. Any other string returns with no dialog. For example, "reject" becomes 2 and is
        // passed on as the byte 2.
        val statusCode = when(event.getStatus()) {
            "cancel" -> 1
            "reject" -> 2
            "reviewed" -> 3
            "appointed" -> 0
            else -> return
        }

        // Whether an order is in work is read at event time and passed to the dialog.
        val chatInWork = driverState.chatStore.hasOrderInWork()
        getMainRouter().let { router ->
            router.showInspectionDialog(
                statusCode.toByte(),
                event.getCarId(),
                chatInWork
            )
        }
    }

    @Subscribe
    fun onBusLeaveSubmissionAddress(
        event: BusLeaveSubmissionAddress
    ) {
        val router = getMainRouter()
        val sessionId = event.getOrderId()
        val context = Navigation.getAppContext()
        val text = context.getString(R.string.error_distanse_adress)
        val positive = context.getString(R.string.alert_work)
        // The positive action is built with the event's order id. The negative button gets no
        // action of its own, and the sound plays after the push.
        val onClickPositive = QuanetroRegistry(sessionId)
        val negative = context.getString(R.string.alert_wait)
        val builder = SearchFilter(null, text, positive, negative, onClickPositive)
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogLeaveSubmissionAddress")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, true)
        settingsStorage.play("order_offer2")
    }

    @Subscribe
    fun onBusOnLogOut(event: BusOnLogOut) {
        val router = getMainRouter()
        val context = Navigation.getAppContext()
        // On logout, DriverService is first told to drop the quanetro window, then the session
        // error dialog follows.
        val intent = Intent(context, DriverService::class.java)
        intent.putExtra("enabledWindowTaximetr", false)
        intent.putExtra("appIdParent", "home")
        context.startService(intent)
        val title = context.getString(R.string.error_stop)
        val text = context.getString(R.string.error_stop_message)
        val positive = context.getString(R.string.ok)
        // The OK action is built with the router, and this dialog is pushed with false.
        val onClickPositive = RegistrationStepFragment(router)
        val builder = SearchFilter(title, text, positive, null, onClickPositive)
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogSessionError")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, false)
    }

    @Subscribe
    fun onBusOrderWasChanged(event: BusOrderWasChanged) {
        val router = getMainRouter()
        val context = Navigation.getAppContext()
        val builder = SearchFilter(
            null, // title
            context.getString(R.string.dialog_order_was_changed_message),
            context.getString(R.string.ok)
        )
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogOrderWasChanged")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, true)
    }

    @Subscribe
    fun onBusPassengerIsComing(event: BusPassengerIsComing) {
        // The order is saved through driverState.saveChat before the sound plays and the dialog is
        // built.
        driverState.saveChat(event.orderId)
        settingsStorage.play("order_offer2")
        getMainRouter()
            .let { router ->
                val context = Navigation.getAppContext()
                val builder = SearchFilter(
                    null, // title
                    context.getString(R.string.dialog_passenger_is_coming_message),
                    context.getString(R.string.ok)
                )
                val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogPassengerIsComing")
                var controller = dialogConfig.controller!!
                controller = controller as DefaultDialogInteractor
                controller.withRouter(dialogConfig)
                Navigation.pushRouter(dialogConfig, true)
            }
    }

    @Subscribe
    fun onBusPaymentTypeChanged(event: BusPaymentTypeChanged) {
        getMainRouter()
            .let { router ->
                val context = Navigation.getAppContext()
                val builder = SearchFilter(
                    null, // title
                    context.getString(R.string.dialog_payment_type_changed_message),
                    context.getString(R.string.ok)
                )
                val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogPaymentTypeChanged")
                var controller = dialogConfig.controller!!
                controller = controller as DefaultDialogInteractor
                controller.withRouter(dialogConfig)
                Navigation.pushRouter(dialogConfig, true)
            }
    }

    @Subscribe
    fun onBusServerError(event: BusServerError) {
        val router = getMainRouter()
        val error = event.getServerError()
        val context = Navigation.getAppContext()
        // The title joins the error text and the server error code; for example, code 500 gives
        // the title text followed by " 500". A null message becomes an empty body.
        val builder = SearchFilter(
            context.getString(R.string.title_value_error) + " " + error.code,
            error.message ?: "",
            context.getString(R.string.ok)
        )
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogServerError")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, false)
    }

    @Subscribe
    fun onBusShiftBeginError(event: BusShiftBeginError) {
        // Parses the event's JSON into ShiftBeginErrorData. The body shows cause and comment on
        // separate lines, and a null comment appears as the text null.
        val data = Gson().fromJson(event.getData(), WSShiftBegin.ShiftBeginErrorData::class.java)
        val shortError = data.cause + "\n" + data.comment
        val router = getMainRouter()
        val context = Navigation.getAppContext()
        val title = context.getString(R.string.dialog_shift_begin_error_title)
        val positive = context.getString(R.string.ok)
        val onClickPositive = ShiftBeginErrorListener(router)
        val builder = SearchFilter(title, shortError, positive, null, onClickPositive)
        val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogShiftBeginError")
        var controller = dialogConfig.controller!!
        controller = controller as DefaultDialogInteractor
        controller.withRouter(dialogConfig)
        Navigation.pushRouter(dialogConfig, true)
    }


    @Subscribe
    fun onBusTakeOrderError(event: BusTakeOrderError) {
        val router = getMainRouter()
        val message = event.getMessage()
        // Only one take-order error dialog is kept: while one tagged DialogTakeOrderError is on
        // the stack, later messages are dropped.
        if (!Navigation.hasRouter("DialogTakeOrderError")) {
            val context = Navigation.getAppContext()
            val builder = SearchFilter(null, message, context.getString(R.string.ok))
            val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogTakeOrderError")
            var controller = dialogConfig.controller!!
            controller = controller as DefaultDialogInteractor
            controller.withRouter(dialogConfig)
            Navigation.pushRouter(dialogConfig, false)
        }
    }

    @Subscribe
    fun onBusWishShowOrder(event: BusWishShowOrder) {
        openOrder(event.orderId)
    }

    @Subscribe
    fun onBusWishShowOrderList(event: BusWishShowOrderList) {
        val router = getMainRouter()
        // The list opens with false as its second argument, so here, unlike in openOrder, the map
        // flag is always off.
        router.openOrders(event.orderType, false)
    }

    /**
     * Applies and stores the day/night theme, then records a waypoint for the current order. The
     * theme step runs even when there is no current order.
     */
    fun startActiveWorkTracking() {
        applyDayNightTheme(true)
        val sessionId = driverState.chatStore.getCurrentOrder()?.sessionId ?: return
        App.instance.component.getRideTracker()
            .appendWaypoint(sessionId, locationProvider.getLastLocation(), "работа в активности", 50)
    }

    fun startBackgroundWorkTracking() {
        // Sets driverState.status to 0 before logging. With no current order, only the status
        // changes.
        driverState.status = 0

        val sessionId = driverState.chatStore.getCurrentOrder()?.sessionId ?: return
        App.instance.component.getRideTracker()
            .appendWaypoint(sessionId, locationProvider.getLastLocation(), "работа в фоне", 56)
    }

    /**
     * Drops the order finish screen unless the activity is only changing configuration, then hides
     * all screens in either case.
     */
    fun leaveOrderFinishScreen() {
        getMainRouter()
        Navigation.getCurrentActivity()?.let {
            if (!it.isChangingConfigurations) {
                Navigation.popRouterByTag("OrderFinishRouter")
            }
            Navigation.hideAll()
        }
    }

    /**
     * The dialog is shown only when the current activity is a MainActivity, and both button
     * actions are built with that activity.
     */
    fun showPermissionsDialog() {
        getMainRouter()
            .let { router ->
                (Navigation.getCurrentActivity() as? MainActivity)?.let {
                    val context = it as android.content.Context

                    val message = context.getString(R.string.message_require_permission)
                    val positive = context.getString(R.string.name_item_menu_setting)
                    val negative = context.getString(R.string.fragment_servers_button_exit)

                    val onClickPositive = QuanetroState(it)
                    val onClickNegative = PermissionsDialogExit(it)

                    val builder = SearchFilter(
                        null, // title
                        message,
                        positive,
                        negative,
                        onClickPositive,
                        onClickNegative
                    )

                    val dialogConfig = DialogFactory.createRouter(DialogArgsBuilder.build(router.getComponent(), "builder", builder), "DialogNeedPermissions")
                    var controller = dialogConfig.controller!!
                    controller = controller as DefaultDialogInteractor
                    controller.withRouter(dialogConfig)
                    Navigation.pushRouter(dialogConfig, true)
                }
            }

    }

    /**
     * Opens the screens for an order id: first the order list, then, depending on the stage, a
     * quanetro, the order info, or a work screen.
     */
    fun openOrder(sessionId: Long)  {
        var isQuanetroOpened = false
        // quanetroMode 1 selects the hive variant for the requested order; the setting is read
        // once here.
        val isHiveQuanetro = settingsDriver.quanetroMode == 1
        val order = driverState.chatStore.getOrder(sessionId)

        // An unknown id is logged, and nothing is opened, not even the order list.
        if (order == null) {
            ErrorLogger.instance.logMessage("Order is null, orderId = $sessionId")
            return
        }

        // The order map is shown only when no order work or quanetro screen is already on the
        // stack.
        val showMap: Boolean = (!Navigation.hasRouter("OrderWorkRouter")
                && !Navigation.hasRouter("QuanetroRouter")
                && !Navigation.hasRouter("QuanetroHiveRouter")
                )

        // The first argument to openOrders is 3 when at least one order is in stage 2, and 1
        // otherwise. For example, a countByStage(2) result of 2 gives 3.
        val count = if (driverState.chatStore.countByStage(2) > 0) 3 else 1

        getMainRouter().openOrders(count, showMap)

        // Stages 4, 1 and 7 each return inside this when, so the code after it runs only for other
        // stages.
        when (order.stage) {

            // Stage 4 goes straight to a quanetro for this order and skips the scan of the other
            // orders.
            4 -> {
                if (isHiveQuanetro) {
                    val component = getMainRouter().getComponentBuilder()
                        .quanetroHiveBuilder()
                        .orderId(sessionId)
                        .build()
                    val quanetroRouter = QuanetroHiveRouter(component)
                    val controller = quanetroRouter.controller
                    controller.withRouter(quanetroRouter)
                    controller.onInit()
                    Navigation.pushRouter(quanetroRouter, true)
                    return
                }
                val component = getMainRouter().getComponentBuilder()
                    .quanetroBuilder()
                    .orderId(sessionId)
                    .build()
                val quanetroRouter = QuanetroRouter(component)
                val controller = quanetroRouter.controller
                controller.withRouter(quanetroRouter)
                controller.onInit()
                Navigation.pushRouter(quanetroRouter, true)
                return

            }
            1 -> {
                getMainRouter().openOrderInfo(sessionId)
                return
            }
            7 -> {
                getMainRouter().openOrderInfo(sessionId)
                return
            }
        }

        // Reached only for stages other than 4, 1 and 7. The first order in stage 4 gets a
        // quanetro screen, and the loop stops there. quanetroMode 1 selects the hive variant.
        for (otherOrder in driverState.chatStore.getOrders()) {
            // The mode is read again for each order, but it comes from the same setting as
            // isHiveQuanetro.
            val isHive = settingsDriver.quanetroMode == 1
            if (otherOrder.stage != 4)
                continue
            if (isHive) {
                val component = getMainRouter().getComponentBuilder()
                    .quanetroHiveBuilder()
                    .orderId(otherOrder.sessionId)
                    .build()
                val quanetroRouter = QuanetroHiveRouter(component)
                val controller = quanetroRouter.controller
                controller.withRouter(quanetroRouter)
                controller.onInit()
                Navigation.pushRouter(quanetroRouter, true)
            } else {
                val component = getMainRouter().getComponentBuilder()
                    .quanetroBuilder()
                    .orderId(otherOrder.sessionId)
                    .build()
                val quanetroRouter = QuanetroRouter(component)
                val controller = quanetroRouter.controller
                controller.withRouter(quanetroRouter)
                controller.onInit()
                Navigation.pushRouter(quanetroRouter, true)
            }
            // The flag records that a quanetro for another order was opened; it drives the stage 2
            // exit below.
            isQuanetroOpened = true
            break
        }

        // A stage 2 order opened while another order already has a quanetro stops here. Every
        // other case also opens a screen for the requested order below.
        if (isQuanetroOpened && order.stage == 2) return

        // In hive mode the requested order gets a quanetro and the method returns; in any other
        // mode it gets the order work screen. For example, a stage 3 order opened while another
        // order is in stage 4 ends with the other order's quanetro and then its own screen.
        if (isHiveQuanetro) {
            val component = getMainRouter().getComponentBuilder()
                .quanetroHiveBuilder()
                .orderId(sessionId)
                .build()
            val quanetroRouter = QuanetroHiveRouter(component)
            val controller = quanetroRouter.controller
            controller.withRouter(quanetroRouter)
            controller.onInit()
            Navigation.pushRouter(quanetroRouter, true)
            return
        }
        val component = getMainRouter().getComponentBuilder()
            .orderWorkBuilder()
            .orderId(sessionId)
            .build()
        val orderWorkRouter = OrderWorkRouter(component)
        val controller = orderWorkRouter.controller
        controller.withRouter(orderWorkRouter)
        controller.onInit()
        Navigation.pushRouter(orderWorkRouter, true)
    }

    /**
     * Returns the theme style stored in settingsDriver, not a value from driverState.
     */
    fun getDriverState(): Int {
        return settingsDriver.getThemeStyle()
    }

    /**
     * Assumes the attached router is a MainRouter; the cast throws a ClassCastException for any
     * other router type.
     */
    private fun getMainRouter(): MainRouter {
        return getRouter() as MainRouter
    }

    /**
     * Any settings result other than Activity.RESULT_OK shows the location-disabled dialog.
     */
    fun onSettingsResult(requestCode: Int) {
        if (requestCode != Activity.RESULT_OK)
            getMainRouter().showLocationDisabledDialog()
    }

    /**
     * Sets status 2 here, while showHomeScreen sets 1 and startBackgroundWorkTracking sets 0.
     */
    fun setActiveState() {
        driverState.status = 2
    }

    fun openOrderMenu() {
        getMainRouter().requestLocationPermission()
    }

    fun openProfile() {
        getMainRouter().requestStoragePermission()
    }

    /** Location granted at run time: a running monitor checks again and starts its sources. */
    fun onLocationPermissionGranted() {
        // Only a started provider gets the radius, which is the geolocationMode setting narrowed
        // to a byte; a provider that is not started is left alone.
        if (locationProvider.isStarted) locationProvider.setRadius(settingsDriver.geolocationMode.toByte())
    }

    companion object {
        @JvmStatic
        fun getPushTokenStore(presenter: MainInteractor): SessionStore = presenter.pushTokenStore
    }

}
