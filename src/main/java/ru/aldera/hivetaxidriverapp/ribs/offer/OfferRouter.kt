/*
 * Creates the offer screen and posts a system notification about an incoming offer or order.
 * createView inflates the offer layout and passes the view model, cast to OfferScreen, to
 * OfferView. showOfferNotification uses the application context held by Navigation. It registers a
 * high-importance channel, builds a tap intent back to MainActivity, assembles the text from the
 * address, distance and extra string, and posts under the fixed NOTIFY_ID.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.mvp.BaseViewGroup
import app.ui.binding.OfferBinding
import com.hivetaxi.driver.ostkovrov.R
import app.offer.di.OfferComponent
import app.offer.di.OfferScreen
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class OfferRouter(
        component: OfferComponent,
) : BaseViewRouter(component) {

    override fun createView(container: ViewGroup): BaseViewGroup {
        return OfferView(
            OfferBinding.inflate(LayoutInflater.from(container.context), container),
            viewModel as OfferScreen,
            container.context
        )
    }

    fun showOfferNotification(isOfferOrder: Boolean, pointAdress: String?, distance: String?, driverToQuest: String?) {

        val context = Navigation.instance.appContext

        val notificationManager = NotificationManagerCompat.from(context)

        // Notification channels exist only from API 26, and creating one again with the same id
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(
                            channelName,
                            context.getString(R.string.notifications_channel_name),
                            NotificationManager.IMPORTANCE_HIGH
                    )
            )
        }

        val notificationIntent = Intent(context, MainActivity::class.java)

        // CLEAR_TOP reuses an existing MainActivity and drops the activities above it, while
        // NEW_TASK is required when starting from a non-activity context.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with request code NOTIFY_ID is
        // updated rather than recreated.
        val pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        var notificationTextBuilder = ""


        // For address "A" and distance "3", the text starts "A \n3 " plus the km string. A null
        // address falls back to the default-address string, and a null distance shows the
        // not-available string before km.
        notificationTextBuilder += (pointAdress ?: context.getString(R.string.WS_o_a_adress_point_default)) + " \n" +
                (distance?.let { "$it ${context.getString(R.string.km)}" }
                        ?: "${context.getString(R.string.not_available)} ${context.getString(R.string.km)}")

        // The three spaces are added even when driverToQuest is null, so that case leaves trailing
        // spaces.
        notificationTextBuilder += "   " + (driverToQuest ?: "")

        val title = if (isOfferOrder) context.getString(R.string.dialog_auto_offer_autooffer) else
            context.getString(R.string.order_confirm)

        val notification = NotificationCompat.Builder(context, channelName)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationTextBuilder))
            .setContentText(notificationTextBuilder)
            .setTicker(title)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // Because the id is fixed, each call replaces the visible notification instead of stacking
        // a new one.
        notificationManager.notify(NOTIFY_ID, notification)
    }


    /**
     * Back is always allowed here, and unlike NewsRouter nothing is popped from Navigation.
     */
    override fun canGoBack() = true

    companion object {
        const val NOTIFY_ID = 11
        const val channelName = "hivetaxi-driver-default"
    }
}
