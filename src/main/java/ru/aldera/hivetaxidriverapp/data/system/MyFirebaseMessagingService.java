/*
 * Handles Firebase Cloud Messaging callbacks. A new token is saved in preferences and registered
 * with the server through a web socket request. Incoming data messages are routed by their kind
 * value to events on the app bus: "1" or "direct-notification" posts a push notification with the
 * message text, and "2" or "new-article" posts a news update event.
 */
package ru.aldera.hivetaxidriverapp.data.system;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPushNotification;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateNews;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        // Сохраняем для последующей регистрации на сервере.

        App.instance.getComponent().preferences().setFcmToken(token);

        // Регистрируемся.

        WSAppRegisterFcm.request(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        HiveBus bus = App.instance.getComponent().bus();

        Map<String, String> data = message.getData();

        // A message without "kind" is ignored. Unknown kinds are ignored.
        String kind = data.get("kind");
        if (kind == null) return;
        switch (kind) {
            case "1": // direct-notification
            case "direct-notification": {
                String text = data.get("text");

                // text is null when the payload has no text key, and it is posted as is.
                bus.post(new BusPushNotification(text));
                break;
            }
            case "2": // new-article
            case "new-article": {
                String articleId = data.get("articleId");

                bus.post(new BusUpdateNews());
                break;
            }
        }
    }
}
