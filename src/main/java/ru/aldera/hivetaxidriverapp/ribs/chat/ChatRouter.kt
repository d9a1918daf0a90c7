/*
 * Creates the chat screen, pops it on back, and posts a system notification for a new client
 * message that opens MainActivity when tapped.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.chat.ChatComponent
import app.chat.ChatPresenter
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.ChatBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class ChatRouter(
    component: ChatComponent
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return ChatView(
            binding = ChatBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel = viewModel as ChatPresenter,
            context = parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    fun showChatNotification(id: Long) {
        val context = Navigation.appContext
        val notificationManager = NotificationManagerCompat.from(context)
        val channelId = "hivetaxi-driver-default"
        // Notification channels exist only from API 26; below that, the defaults and priority set
        // on the builder decide how the alert behaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.notifications_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(context, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later; with request code 0
        // and FLAG_UPDATE_CURRENT, every chat notification shares one PendingIntent, updated in
        // place.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP closes
        // activities above an existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            flags
        )
        // The text comes from string resources only, not from the message itself; tapping
        // dismisses the notification and fires pIntent.
        val notificationBuilder = NotificationCompat.Builder(
            context, channelId
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notifications_new_chat_message))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(context.getString(R.string.notifications_new_chat_message_from_client)))
            .setContentText(context.getString(R.string.notifications_new_chat_message_from_client))
            .setAutoCancel(true)
            .setContentIntent(pIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        val notification = notificationBuilder.build()
        // Notifications with the same id replace each other, so id 5 posts as 906. toInt keeps
        // only the low 32 bits of the Long, so ids that differ only above those bits collide.
        notificationManager.notify(id.toInt() + 901, notification)
    }
}
