/*
 * Runs as a sticky service. A start without a parent app id puts the service in the foreground,
 * with a notification that cannot be cleared and that reopens MainActivity. A start with a parent
 * app id manages a single QuanetroWindowRouter instead, replacing it or closing it, and onDestroy
 * closes whatever window remains.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.hivetaxi.driver.ostkovrov.R
import di.AppComponent
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.window.QuanetroWindowRouter

/**
 * Hosts the driver RIB outside any activity. onCreate builds DriverServiceRouter and pushes it
 * into Navigation, and onDestroy removes it by tag. Each start command either runs the service in
 * the foreground or opens or closes the quanetro window, depending on its extras.
 */
class DriverService : Service() {
    /**
     * Holds at most one window. Opening a new one closes the previous one first.
     */
    private var quanetroWindow: QuanetroWindowRouter? = null

    override fun onCreate() {
        super.onCreate()
        val navigation = Navigation.instance
        val appComponent = (application as App).component as AppComponent
        val component = appComponent.driverServiceBuilder().build()
        val router = DriverServiceRouter(component)
        val interactor = router.getController()
        // The router is attached before onInit, so onInit already runs with it.
        interactor.withRouter(router)
        interactor.onInit()
        navigation.pushRouter(router, true)
    }

    override fun onDestroy() {
        // Removes the router pushed in onCreate, found by its tag.
        Navigation.instance.removeComponentByTag("DriverServiceRouter")
        quanetroWindow?.close()
        quanetroWindow = null
        super.onDestroy()
    }

    /**
     * Returns a bare Binder with no interface, so bound clients get nothing to call.
     */
    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var isOpenTaximetr = false
        var parentAppId: String? = null
        // A null intent, as on a sticky restart, keeps both defaults and so takes the foreground
        // branch.
        intent?.let {
            isOpenTaximetr = it.getBooleanExtra(ACTION_SERVICE_FOR_TAXIMETR, false)
            parentAppId = it.getStringExtra(PARENT_APP_ID)
        }

        // Example: no appIdParent means foreground; appIdParent with enabledWindowTaximetr true
        // opens a new window; appIdParent with the flag false closes any open window.
        if (parentAppId == null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts. From
            // Android 12, a mutability flag such as FLAG_IMMUTABLE is mandatory.
            val pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notificationChannel = getString(R.string.app_name)

            // Notification channels exist only from API 26. On older versions NotificationCompat
            // ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("com.example.driverapp", notificationChannel, NotificationManager.IMPORTANCE_LOW)
                channel.apply {
                    enableLights(true)
                    lightColor = Color.RED
                    setShowBadge(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                manager?.createNotificationChannel(channel)
            }

            // This channel id must equal the one created above, or on API 26+ the foreground
            // notification has no channel to post to.
            val notification = NotificationCompat.Builder(applicationContext, "com.example.driverapp")
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setSound(null)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(pIntent)
                    .build()

            // FLAG_NO_CLEAR keeps clear-all from dismissing the notification.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            // startForeground needs a non-zero id. Reusing 1 means repeated starts update the same
            // notification.
            startForeground(1, notification)
        } else if (isOpenTaximetr) {
            quanetroWindow?.close()
            this.quanetroWindow = QuanetroWindowRouter(this)
            // parentAppId is non-null here because the null case took the first branch. The !! is
            // needed because it is a var assigned inside a lambda, which blocks a smart cast.
            quanetroWindow?.show(parentAppId!!)
        } else {
            // A start with a parent id but without the quanetro flag closes the window if one is
            // open.
            quanetroWindow?.let {
                it.close()
                quanetroWindow = null
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY
    }

    companion object {
        private const val ACTION_SERVICE_FOR_TAXIMETR = "enabledWindowTaximetr"
        private const val PARENT_APP_ID = "appIdParent"
    }
}
