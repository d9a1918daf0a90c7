/*
 * MainRouter handles the main screen's navigation and system requests. Each method either pushes a
 * router onto the shared Navigation stack or asks the current activity to open a permission
 * prompt, a settings screen or a service. New routers come from the held MainComponent's
 * sub-builders. Each is wired by handing its controller the router and, for full screens, calling
 * onInit. Dialogs come from DialogFactory, with a SearchFilter of texts plus an optional
 * PositiveButtonListener, and carry a tag string; showInspectionDialog uses its tag to replace an
 * earlier dialog. Location, storage and overlay requests act only when the current activity is a
 * MainActivity, because they use that activity's launchers.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.callbacks.MainComponent
import app.callbacks.MainInteractor
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogInteractor
import defaultdialog.DefaultDialogInteractor.PositiveButtonListener
import dialog.OrderInfoInteractor
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.pritarex.PritaRexInteractor
import app.filter.SearchFilter
import inspection.InspectionInteractor
import app.mvp.BaseRouter
import app.orders.OrdersInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter

class MainRouter(component: MainComponent) : BaseRouter<MainInteractor, MainComponent>(component) {

    override val priority: Byte = 1

    fun getComponentBuilder(): MainComponent = component

    /**
     * Returns the same component as getComponentBuilder.
     */
    fun quanetroHiveComponentBuilder(): MainComponent = component

    /**
     * Starts DriverService through the application context, with the extras
     * "enabledWindowTaximetr" set to false and "appIdParent" set to "home"; the service reads
     * these.
     */
    fun startDriverService() {
        val appContext = Navigation.instance.appContext
        val intent = Intent(appContext, DriverService::class.java).apply {
            putExtra("enabledWindowTaximetr", false)
            putExtra("appIdParent", "home")
        }
        appContext.startService(intent)
    }

    /**
     * When isNewRibOpen is true and an OrdersRouter is already on the stack, the stack is popped
     * back to it and nothing new is pushed, so the tabId passed in is not applied. Otherwise the
     * stack is popped back to HomeRouter before the push. When isNewRibOpen is false, the new
     * OrdersRouter goes on top of whatever is open.
     */
    fun openOrders(tabId: Int, isNewRibOpen: Boolean) {
        if (isNewRibOpen) {
            if (Navigation.instance.hasRouter(OrdersRouter::class.simpleName!!)) {
                Navigation.instance.popUntil(OrdersRouter::class.simpleName!!)
                return
            } else
                Navigation.instance.popUntil(HomeRouter::class.simpleName!!)
        }
        // The tabId goes into the component, and the controller receives its router before onInit
        // runs.
        Navigation.instance.pushRouter(
            OrdersRouter(
                component.ordersBuilder().tabId(tabId).build()
            ).apply router@{
                (this.controller as OrdersInteractor).apply {
                    withRouter(this@router)
                    onInit()
                }
            },
            true
        )
    }

    fun requestLocationPermission() {
        // Only MainActivity owns fineLocationLauncher, so for any other activity, or none, this
        // request does nothing.
        if (Navigation.instance.getCurrentActivity() is MainActivity) {
            val activity = Navigation.instance.getCurrentActivity() as MainActivity?
            activity!!.fineLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Same guard as the location request, using the storage launcher.
     */
    fun requestStoragePermission() {
        if (Navigation.instance.getCurrentActivity() is MainActivity) {
            val activity = Navigation.instance.getCurrentActivity() as MainActivity?
            activity!!.storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * The dialog has only a message and a positive button. The button opens the system location
     * settings from the current activity, and the click is ignored if no activity is current.
     */
    fun showLocationDisabledDialog() {
        Navigation.instance.pushRouter(
            DialogFactory.createRouter(
                DialogArgsBuilder.buildComponent(
                    component,
                    "builder",
                    SearchFilter(
                        null,
                        Navigation.instance.appContext.getString(R.string.dialog_enable_location_message),
                        Navigation.instance.appContext.getString(R.string.dialog_enable_location_positive_button),
                        null,
                        object : PositiveButtonListener {
                            override fun onPositiveButtonClick() {
                                if (Navigation.instance.getCurrentActivity() != null) {
                                    Navigation.instance.getCurrentActivity()!!
                                        .startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                            }
                        }, null, null
                    )
                ), "DialogLocationDisabled"
            ).apply {
                (this.controller as DefaultDialogInteractor).withRouter(this)
            }, true
        )
    }

    /**
     * The permission prompt appears only after the driver taps OK on this explanation, because the
     * listener calls requestLocationPermission.
     */
    fun showLocationPermissionInfoDialog() {
        Navigation.instance.pushRouter(
            DialogFactory.createRouter(
                DialogArgsBuilder.buildComponent(
                    component,
                    "builder",
                    SearchFilter(
                        null,
                        Navigation.instance.appContext.getString(R.string.dialog_info_about_location_permission_message),
                        Navigation.instance.appContext.getString(R.string.ok),
                        null,
                        object : PositiveButtonListener {
                            override fun onPositiveButtonClick() {
                                requestLocationPermission()
                            }
                        }, null, null
                    )
                ), "DialogInfoAboutLocationPermission"
            ).apply {
                (this.controller as DefaultDialogInteractor).withRouter(this)
            }, true
        )
    }

    /**
     * Returns early when no activity is current, and does nothing below API 23 or when the app is
     * already exempt from battery optimizations.
     */
    fun requestIgnoreBatteryOptimizations() {
        val activity = Navigation.instance.getCurrentActivity() ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = activity.packageName
            val pm = activity.getSystemService(Context.POWER_SERVICE)
            if (pm is PowerManager) {
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    val intent = Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:$packageName")
                    )
                    // Any exception from startActivity, such as no activity handling the intent,
                    // is printed and swallowed, so the caller continues.
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The settings screen is opened through settingsLauncher, so the result comes back to
     * MainActivity's launcher callback. Nothing happens below API 23, outside MainActivity, or
     * when overlays are already allowed.
     */
    fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity = Navigation.instance.getCurrentActivity()
            if (activity !is MainActivity) {
                return
            }
            val appContext = activity.applicationContext
            if (!Settings.canDrawOverlays(appContext)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())
                )
                activity.settingsLauncher.launch(intent)
            }
        }
    }

    /**
     * stopDriving runs even when no activity is current.
     */
    fun finishAndStopApp() {
        Navigation.instance.getCurrentActivity()?.finish()
        App.instance.stopDriving()
    }

    /**
     * Builds the inspection dialog texts from status. For example, status 2 with isFinal false
     * gives the reject message, the cancel-inspection positive button, a title, a negative button
     * and a listener that opens the inspection. Status 0 with isFinal true gives the require
     * message with only OK and no listener. Status 1 gives the cancel message with OK and no
     * title. Any other value, such as 3, gives the success message with OK.
     */
    fun showInspectionDialog(status: Byte, inspectionId: Long, isFinal: Boolean) {
        val context = Navigation.instance.appContext
        var title: String? = null
        val message: String
        var positiveButton: String?
        var negativeButton: String? = null
        // 0 and 2 ask the driver to start an inspection, 1 and the rest only inform
        when (status.toInt()) {
            0, 2 -> {
                message = if (status.toInt() == 0) {
                    context.getString(R.string.dialog_require_inspection_message)
                } else {
                    context.getString(R.string.dialog_reject_inspection_message)
                }
                // isFinal replaces the action button with OK and, below, drops the negative
                // button.
                positiveButton = if (isFinal) {
                    context.getString(R.string.ok)
                } else if (status.toInt() == 0) {
                    context.getString(R.string.dialog_require_inspection_positive_button)
                } else {
                    context.getString(R.string.dialog_cancel_inspection_positive_button)
                }
                title = context.getString(R.string.dialog_require_inspection_title)
                negativeButton =
                    if (isFinal) null else context.getString(R.string.dialog_require_inspection_negative_button)
            }

            1 -> {
                message = context.getString(R.string.dialog_cancel_inspection_message)
                positiveButton = context.getString(R.string.ok)
            }

            else -> {
                message = context.getString(R.string.dialog_success_inspection_message)
                positiveButton = context.getString(R.string.ok)
            }
        }
        // A listener exists only for status 0 or 2 when isFinal is false, which is exactly when
        // the positive button is an action rather than OK. In every other case the click pushes
        // nothing.
        val listener: PositiveButtonListener? =
            if (isFinal || !(status.toInt() == 0 || status.toInt() == 2)) {
                null
            } else {
                // The click opens InspectionRouter for the given inspectionId, with its controller
                // wired and initialized.
                object : PositiveButtonListener {
                    override fun onPositiveButtonClick() {
                        Navigation.instance.pushRouter(
                            InspectionRouter(
                                component.newBuilder().inspectionId(inspectionId).build()
                            ).apply router@{
                                (this.controller as InspectionInteractor).apply {
                                    withRouter(this@router)
                                    onInit()
                                }
                            },
                            true
                        )
                    }
                }
            }
        // An inspection dialog already showing is removed first, so only the latest status stays
        // on screen under the "dialog_inspection" tag.
        if (Navigation.instance.hasRouter("dialog_inspection")) {
            Navigation.instance.removeRouter("dialog_inspection")
        }
        Navigation.instance.pushRouter(
            DialogFactory.createRouter(
                DialogArgsBuilder.buildComponent(
                    component,
                    "builder",
                    SearchFilter(
                        title,
                        message,
                        positiveButton,
                        negativeButton,
                        listener,
                        null,
                        null
                    )
                ),
                "dialog_inspection"
            ).apply {
                (this.controller as DefaultDialogInteractor).withRouter(this)
            },
            true
        )
    }

    /**
     * Pushes the order screen on top of the current stack without popping anything first.
     */
    fun openOrderInfo(orderId: Long) {
        Navigation.instance.pushRouter(
            OrderInfoRouter(component.orderInfoBuilder().orderId(orderId).build()).apply router@{
                (this.controller as OrderInfoInteractor).apply {
                    withRouter(this@router)
                    onInit()
                }
            }, true
        )
    }

    /**
     * Pops back to HomeRouter first. Unlike the other screens, it passes false as the push flag.
     */
    fun openPritaRex() {
        Navigation.instance.popUntil(HomeRouter::class.simpleName!!)
        Navigation.instance.pushRouter(
            PritaRexRouter(component.pritaRexBuilder().build())
                .apply router@{
                    (this.controller as PritaRexInteractor).apply {
                        withRouter(this@router)
                        onInit()
                    }
                }, false
        )
    }

    companion object {
        /**
         * Static so callers holding only a MainRouter instance can show the dialog; the router
         * supplies the component. The positive button installs the update through
         * UpdateInstallAction, and the negative button has text but no listener.
         */
        fun showUpdateDownloadedDialog(router: MainRouter) {
            val navigation = Navigation.instance
            val appContext = navigation.appContext
            navigation.pushRouter(
                DialogFactory.createRouter(
                    DialogArgsBuilder.buildComponent(
                        router.component,
                        "builder",
                        SearchFilter(
                            null,
                            appContext.getString(R.string.dialog_update_downloaded_message),
                            appContext.getString(R.string.dialog_update_downloaded_positive_button),
                            appContext.getString(R.string.dialog_update_downloaded_negative_button),
                            UpdateInstallAction,
                            null,
                            null
                        )
                    ), "DialogUpdateDownloaded"
                ).apply {
                    (this.controller as DefaultDialogInteractor).withRouter(this)
                }, true
            )
        }
    }
}
