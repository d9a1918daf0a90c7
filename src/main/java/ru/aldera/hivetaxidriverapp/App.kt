/*
 * Holds the application-wide dependency component and a static handle to the running instance, and
 * switches the driver's working mode on and off. onCreate builds the component once, then checks
 * Google Play Services. Only if they are available does it go on to install the security provider,
 * plant the crash-reporting log tree, tag Crashlytics with the profile identity and run the app
 * initializer. startDriving and stopDriving share the static started flag and the wake lock. The
 * first starts the foreground service, location provider, timers, sync and web socket, and the
 * second tears them down in turn.
 */
package ru.aldera.hivetaxidriverapp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import component.AppComponent
import component.DaggerAppComponent
import app.formatting.TimeUtils
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hivetaxi.driver.ostkovrov.R
import java.io.File
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import startup.AppInitializer
import timber.log.Timber

/** Класс-приложение, создает компонент с зависимостями  */
class App : Application() {
    /** Получить корневой компонент приложения  */
    lateinit var component: AppComponent
        private set
    val appComponent get() = component
    @JvmName("componentFn")
    fun getComponent() = component

    private var wakeLock: PowerManager.WakeLock? = null
    private var trackerInstance: Tracker? = null
    @JvmField var pendingTimestamp: Long? = null

    /**
     * Sets the static instance during construction, before onCreate, so companion accessors reach
     * this object; component stays uninitialized until onCreate builds it, and reading it earlier
     * throws.
     */
    init{
        instance = this
    }

    companion object {
        /**
         * Shared by startDriving and stopDriving so repeated calls are ignored; living in the
         * companion, it is one flag for the whole process.
         */
        var started = false
        lateinit var instance: App
        fun getComponent() = instance.component
        fun appComponent() = instance.component
        fun stopDriving() = instance.stopDriving()
    }

    /** Запускаем работу водителя: сервис, соединение, таймер и wake lock  */
    @SuppressLint("InvalidWakeLockTag")
    fun startDriving() {
        // Returns silently when already started or when the login helper has no organization
        // package yet; callers get no signal either way.
        if (started) {
            return
        }
        if (component.connectionManager().centralLoginHelper.organizationPackage == null) {
            return
        }
        ContextCompat.startForegroundService(this, Intent(this, DriverService::class.java))
        val driverType = component.driverRepository().geolocationMode
        // Maps the geolocation mode to the provider's status byte: 0 and 1 pass through, and any
        // other value, such as 5 or -1, becomes 2.
        val driverStatus = when(driverType){
            0 -> 0
            1 -> 1
            else -> 2
        }
        component.locationManager().startLocationProvider(driverStatus.toByte())
        component.orderService().startTimer()
        component.syncService().start()
        component.connectionManager().webSocket.connect()
        TimeUtils.restartTimer()
        // The wake lock stays null when no PowerManager is returned, and the later acquire and
        // release then do nothing.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager?
        powerManager?.let { wakeLock = it.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ACME DRIVER LOCK") }

        // The timeout is 1000 * 60 * 10 = 600000 ms, ten minutes, after which the system frees the
        // lock by itself.
        wakeLock?.acquire(1000 * 60 * 10.toLong())
        // Set last, so an early return above leaves the flag false and a later call can try again.
        started = true
    }

    /** Отключаем водителя, и останавливаем всю работу  */
    fun stopDriving() {
        if (!started) {
            return
        }
        // Cleared first, so a nested or repeated stop returns at the check above instead of
        // tearing everything down twice.
        started = false
        stopService(Intent(this, DriverService::class.java))
        Navigation.destroyAll()
        NotificationManagerCompat.from(applicationContext).cancelAll()
        component.connectionManager().webSocket.disconnect()
        component.connectionManager().centralLoginHelper.reset()
        component.syncService().stop()
        component.sessionCache().clearState()
        component.locationManager().stopLocationProvider()
        component.orderService().stopTimer()
        TimeUtils.stop()
        // Release can throw if the ten-minute timeout has already freed the lock; the exception is
        // caught and printed.
        try {
            wakeLock?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                .permitAll().build())

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Builds the component at most once on this object, before super.onCreate and the registry
        // init run.
        if (!::component.isInitialized) {
            component = DaggerAppComponent.builder()
                    .setContext(applicationContext)
                    .build()
        }
        /** Инициализация классов для счетчика  */
        QuanetroRegistry.init()
        super.onCreate()

        val googleAPI: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            Toast.makeText(this, R.string.fg_error_google, Toast.LENGTH_SHORT).show()
        }

        // Without usable Play Services the rest of startup is skipped: no security provider, crash
        // tree, Crashlytics user ID, initializer or file cleanup; stopDriving does nothing unless
        // driving had started.
        if (result != ConnectionResult.SUCCESS) {
            stopDriving()
            return
        }

        try {
            ProviderInstaller.installIfNeeded(this.applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }

        Timber.plant(CrashReportingTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        component.profileRepository().identity?.let {
            FirebaseCrashlytics.getInstance().setUserId(it)
        }
        AppInitializer.initialize(this)

        // Remove ZoomTables.data once (google bug 154855417)
        val prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
        if (!prefs.contains("fixed")) {
            File(filesDir, "ZoomTables.data").delete()
            prefs.edit().putBoolean("fixed", true).apply()
        }
    }

    /**
     * Creates the Analytics tracker on first access and caches it; the synchronized getter makes
     * concurrent first calls share a single tracker with exception reporting on.
     */
    val tracker: Tracker
        @Synchronized get() {
        var trackerLocal = trackerInstance
        if (trackerLocal != null)
            return trackerLocal

        trackerLocal = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X")
        trackerLocal.enableExceptionReporting(true)
        trackerInstance = trackerLocal

        return trackerLocal
    }

    /**
     * Forwards only ERROR-level log calls to Crashlytics; every lower priority is dropped.
     */
    private class CrashReportingTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority != Log.ERROR) {
                return
            }

            var throwable = t
            // Without a throwable the tag and message are wrapped in a RuntimeException: tag Net
            // and message timeout give TAG: Net, a line break, then timeout; a null tag leaves
            // just the message.
            if (throwable == null) {
                val builder = StringBuilder()
                if (tag != null) {
                    builder.append("TAG: ").append(tag).append("\n")
                }
                builder.append(message)
                throwable = RuntimeException(builder.toString())
            }
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
