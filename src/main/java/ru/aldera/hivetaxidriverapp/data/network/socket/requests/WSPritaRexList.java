/*
 * Fetches the list of plans with "PritaRex.getList", which takes no params. getHandlerClass()
 * names this class for the reply. The reply's "result" array is read into a list of
 * WS_DriverPlanInfo. handle() either records a failure with Firebase Crashlytics or posts the list
 * in a BusPritaRexList event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexList;

public final class WSPritaRexList extends WSMessage {
    @SerializedName("result")
    List<WS_DriverPlanInfo> result;

    @Override
    public void handle() {
        super.handle();
        if (error != null) {
            // The error is wrapped in a RuntimeException whose message holds its JSON form, so it
            // shows up as a non-fatal report in Crashlytics.
            FirebaseCrashlytics.getInstance().recordException( new RuntimeException("errorWSPritaRexList = " + new Gson().toJson(error)));
        }
        else {
            // The list is passed on as read from the reply.
            App.instance.getComponent().getBus().post(new BusPritaRexList(result));
        }
    }

    public static void request() {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("PritaRex.getList");
        }

        @Override
        public Class getHandlerClass() {
            return WSPritaRexList.class;
        }
    }
}
