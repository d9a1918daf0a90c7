/*
 * Posts two kinds of driver notification, direct text and new order, on a shared high-importance
 * channel. Each opens MainActivity with extras that say what to show, and an order's notification
 * can be cancelled by its order id. The router also replaces any open read-news screen with one
 * built for the given items. All of this goes through Navigation's singleton and app context, not
 * through a view of this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.hivetaxi.driver.ostkovrov.R
import app.driver2.DriverComponent
import app.driver2.DriverServiceInteractor
import app.mvp.BaseRouter
import news.NewsItem
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter

class DriverServiceRouter(component: DriverComponent) : BaseRouter<DriverServiceInteractor, DriverComponent>(component) {

    /**
     * Posting again with the same id replaces both that notification and its PendingIntent's
     * extras.
     */
    fun showTextNotification(id: Int, notificationText: String) {
        val context = Navigation.instance.getAppContext()
        val notificationManager = NotificationManagerCompat.from(context)
        val apiLevel = Build.VERSION.SDK_INT
        // The channel is created on every call. Creating an existing channel again is allowed and
        // keeps the settings the user has changed.
        if (apiLevel >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(
                    "example-driver-default",
                    context.getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH)
            )
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("kind", "direct-notification")
            putExtra("text", notificationText)
        }

        // The notification's id is the request code, so each keeps its own PendingIntent and text
        // (extras do not count when intents are matched).
        val basePendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        val title = context.getString(R.string.read_news_type_push)
        val builder = NotificationCompat.Builder(context, "example-driver-default").apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            setContentText(notificationText)
            setTicker(title)
            setAutoCancel(true)
            setContentIntent(basePendingIntent)
            priority = NotificationCompat.PRIORITY_HIGH

            // Text and new-order notifications use different group keys, so each kind stacks only
            // with its own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setGroup("NotificationGroupNotification")
            }
        }

        notificationManager.notify(id, builder.build())
    }

    /**
     * A null address or distance falls back to default strings, and a null timeToArrival adds
     * nothing.
     */
    fun showNewOrderNotification(orderId: Long, address: String?, distance: String?, timeToArrival: String?) {
        val context = Navigation.instance.getAppContext()

        val notificationManager = NotificationManagerCompat.from(context)

        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(
                    "example-driver-default",
                    context.getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH)
            )
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("orderId", orderId)
            // The action sets these intents apart from the action-less text ones. Because actions
            // count when intents are matched, an order and a text notification with equal ids
            // still get separate PendingIntents.
            action = "ACTION_SHOW_INFO_ORDER"
        }

        // toInt keeps only the low 32 bits of the order id. The notification id, the request code
        // and cancelNotification all use this same value, and it shares one id space with
        // showTextNotification's ids.
        val id = orderId.toInt()
        val basePendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        val title = context.getString(R.string.new_order)

        val a = address ?: context.getString(R.string.WS_o_a_adress_point_default)
        val d = if (distance == null) null else "$distance ${context.getString(R.string.km)}"

        // Example: a null address, distance "3.2" and a null arrival time give the default
        // address, a line break, "3.2" plus the km string, and three trailing spaces. A null
        // distance shows the not-available string before km.
        val notificationText = "$a\n" +
                "${d ?: "${context.getString(R.string.not_available)} ${context.getString(R.string.km)}"}   " +
                (timeToArrival ?: "")

        val builder = NotificationCompat.Builder(context, "example-driver-default").apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            setContentText(notificationText)
            setTicker(title)
            setAutoCancel(true)
            setContentIntent(basePendingIntent)
            // DEFAULT_ALL asks for the default sound, vibration and lights. On API 26+ the
            // channel's settings govern these instead.
            setDefaults(Notification.DEFAULT_ALL)
            priority = NotificationCompat.PRIORITY_HIGH

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setGroup("NotificationGroupNewOrders")
            }
        }

        notificationManager.notify(id, builder.build())
    }

    fun showReadNews(readItems: List<NewsItem>) {
        // Popping first keeps at most one read-news screen on the navigation stack.
        Navigation.instance.popRouterByTag("ReadNewsRouter")
        val builder = getComponent().getBuilder()
        val component = builder.items(readItems).build()
        val router = ReadNewsRouter(component)
        val interactor = router.getController()
        interactor.withRouter(router)
        Navigation.instance.pushRouter(router, false)
    }

    fun cancelNotification(orderId: Long) {
        // Uses the same Long-to-Int conversion as showNewOrderNotification, so it cancels the
        // notification posted for that order.
        NotificationManagerCompat.from(Navigation.instance.getAppContext()).cancel(orderId.toInt())
    }

}
