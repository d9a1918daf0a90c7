/*
 * Handles completion of a Firebase Messaging token fetch. A non-null token is first stored in the
 * interactor's push-token store and then registered with the server through the socket request. A
 * null result makes the Firebase client delete its token, so nothing is saved or sent.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm;

public final class FcmTokenListener implements OnCompleteListener<String> {
    public final FirebaseMessaging firebaseMessaging;
    public final MainInteractor presenter;

    public FcmTokenListener(FirebaseMessaging firebaseMessaging, MainInteractor presenter) {
        this.firebaseMessaging = firebaseMessaging;
        this.presenter = presenter;
    }

    @Override
    public final void onComplete(Task<String> task) {
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        MainInteractor presenter = this.presenter;
        String result = task.getResult();
        if (result == null) {
            firebaseMessaging.deleteToken();
        } else {
            MainInteractor.getPushTokenStore(presenter).saveToken(result);
            WSAppRegisterFcm.request(result);
        }
    }
}
