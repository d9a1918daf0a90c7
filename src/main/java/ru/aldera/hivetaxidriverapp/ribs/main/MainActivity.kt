/*
 * Hosts the main screen and hands nearly all of its behaviour to a MainInteractor. The interactor
 * is taken from a router already registered in Navigation under "MainRouter", or a new one is
 * built from the app component. Lifecycle callbacks, activity and permission results, incoming
 * intents and back presses are forwarded to it. Permission launchers chain: a granted
 * fine-location request leads, on API 29 and above, to a background-location request. A layout
 * listener on the screens container, plus a loading flag exposed as a read-only flow, are kept
 * alongside.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.callbacks.MainInteractor
import app.component.AppComponent
import app.formatting.hideKeyboard
import app.intents.IncomingIntent
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class MainActivity : AppCompatActivity() {
    companion object Starter {
        /**
         * Copies only the extras of the given intent onto a fresh intent, so a null intent or one
         * without extras starts the activity bare; NEW_TASK lets a non-activity context start it.
         */
        fun start(context: Context, intent: Intent?) {
            val startIntent = Intent(context, MainActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (intent != null && intent.extras != null) {
                startIntent.putExtras(intent.extras!!)
            }

            context.startActivity(startIntent)
        }
    }

    /**
     * The lookup returns the existing router's controller, so a recreated activity reuses it.
     * Otherwise the router is attached and onInit runs before the router is pushed, so later
     * lookups find an initialized controller. First read happens in onCreate, before
     * super.onCreate.
     */
    private val router: MainInteractor by lazy {
        val cachedRouter = Navigation.instance.findRouter("MainRouter")
        if (cachedRouter is MainRouter) {
            cachedRouter.controller
        } else {
            val application = application as App
            val component = (application.appComponent as AppComponent).mainComponentBuilder().build()

            val router = MainRouter(component)
            val interactor = router.controller
            interactor.withRouter(router)
            interactor.onInit()

            Navigation.instance.pushRouter(router, true)

            router.controller
        }
    }

    /**
     * Launchers are registered as property initializers, because the Activity Result API requires
     * registration before the activity reaches STARTED; this one ignores its result.
     */
    val externalActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { }
    )

    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ActivityResultCallback { result ->
            router.onActivityResult(result.resultCode)
        }
    )

    /**
     * Opens the order menu whatever the settings screen returns.
     */
    val locationSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            router.openOrderMenu()
        }
    )

    /**
     * Launched only from fineLocationLauncher on API 29 and above. When denied with a rationale
     * still allowed, it returns to the order menu; otherwise it shows the permissions dialog. When
     * granted, it opens the profile.
     */
    private val backgroundLocationLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback {
            if (!it) {
                if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    router.openOrderMenu()
                } else {
                    router.showPermissionsDialog()
                }
            } else {
                router.openProfile()
            }
        }
    )

    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            router.onSettingsResult(result.resultCode)
        }
    )

    /**
     * A grant does nothing here. A denial opens the profile only on API 23 to 29 with a rationale
     * allowed; on API 30 and above it always shows the dialog.
     */
    val storagePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback { granted ->
            if (!granted) {
                if (Build.VERSION.SDK_INT in 23..29 && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    router.openProfile()
                } else {
                    router.showPermissionsDialog()
                }
            }
        }
    )

    /**
     * Passes the raw grant flag to openInspectionPhoto, so that screen handles both outcomes.
     */
    val gpsPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback {
            router.openInspectionPhoto(it)
        }
    )

    /**
     * Example: on API 30, granting fine location calls onLocationPermissionGranted and then
     * requests background location. On API 28 the same grant goes straight to openProfile.
     */
    val fineLocationLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback {
            if (!it) {
                if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    router.openOrderMenu()
                } else {
                    router.showPermissionsDialog()
                }
            } else {
                router.onLocationPermissionGranted()
                if (Build.VERSION.SDK_INT >= 29) {
                    backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    router.openProfile()
                }
            }
        }
    )

    /**
     * Router housekeeping runs before super.finish, while the activity is still alive.
     */
    override fun finish() {
        with(router) {
            startDriverService()
            leaveOrderFinishScreen()
            setActiveState()
            startBackgroundWorkTracking()
            finishActivityIfNeeded()
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 781 from the older startActivityForResult path is forwarded; other
        // codes are dropped.
        if (requestCode == 781) {
            router.onActivityResult(resultCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale is applied before super.onCreate and setContentView so inflated views pick it
        // up. The application configuration is changed in place, while the activity gets a new
        // Configuration carrying only the locale.
        val locale = router.getCurrentLocale()

        val configuration = application.resources.configuration.apply { setLocale(locale) }
        application.resources.updateConfiguration(configuration, application.resources.displayMetrics)
        val localizedConfiguration = Configuration().apply { setLocale(locale) }
        resources.updateConfiguration(localizedConfiguration, resources.displayMetrics)

        router.startActiveWorkTracking()

        super.onCreate(savedInstanceState)

        // The driver state is used as the theme resource. It must be set before setContentView for
        // the layout to inflate with it.
        setTheme(router.getDriverState())
        setContentView(R.layout.activity_main)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the whole view tree from autofill on API 26 and above.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        ViewCompat.requestApplyInsets(window.decorView)
        Navigation.instance.setCurrentActivity(this)
        // The flag is true only on a fresh creation, not when state is restored.
        router.updateMainScreen(savedInstanceState == null)

        // The launch intent is handled only on a fresh creation, so restoring after recreation
        // does not replay a notification.
        if (savedInstanceState == null && intent != null) {
            router.handlePushNotification(IncomingIntent(intent.action, intent.extras))
        }
    }

    override fun onDestroy() {
        router.startBackgroundWorkTracking()
        super.onDestroy()
        // finishActivityIfNeeded runs after super.onDestroy, while background tracking starts
        // before it.
        router.finishActivityIfNeeded()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        router.handlePushNotification(IncomingIntent(intent.action, intent.extras))
    }

    override fun onPause() {
        super.onPause()
        router.startDriverService()
    }

    override fun onResume() {
        super.onResume()
        router.onPostResumeActivity()
    }

    override fun onStart() {
        super.onStart()

        // Added here and removed in onStop; the lazy listener is a single instance, so removal
        // matches the registration.
        screensContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        router.showHomeScreen()
    }

    override fun onStop() {
        // The keyboard is hidden only when stopping for a configuration change.
        if (isChangingConfigurations) {
            window.decorView.hideKeyboard()
        }

        screensContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        router.leaveOrderFinishScreen()
        super.onStop()
        router.setActiveState()
    }

    internal val screensContainer by lazy { findViewById<View>(R.id.screens_container) }
    private val layoutListener by lazy { MainActivityLayoutListener(this) }
    /**
     * Starts false; only internal code can write it, while outside readers get loadingFlow.
     */
    internal val mutableLoadingState = MutableStateFlow<Boolean>(false)

    val loadingFlow: StateFlow<Boolean> = mutableLoadingState

    override fun onBackPressed() {
        // super is not called, so Navigation alone decides whether back closes anything.
        Navigation.instance.handleBack()
    }
}
