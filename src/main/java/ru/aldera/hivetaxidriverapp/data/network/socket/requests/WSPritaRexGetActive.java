/*
 * Fetches the currently active plan with "PritaRex.getActive", which takes no params.
 * getHandlerClass() names this class for the reply. Its "result" is read into a
 * WS_ActivationInfoOption. On success, handle() stores the plan in the driver state and then posts
 * it in a BusPritaRexGetActive event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfoOption;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexGetActive;

public final class WSPritaRexGetActive extends WSMessage {
    @SerializedName("result")
    WS_ActivationInfoOption result;

    public static void request() {
        // Nothing is sent while the driver state reports the feature as disabled, so no reply and
        // no event follow such a call.
        if (!App.instance.getComponent().getDriverState().isPritaRexEnabled())
            return;
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // The driver state is updated before the event is posted, so subscribers that read
            // activationInfo get the new plan.
            App.instance.getComponent().getDriverState().activationInfo = result.plan;
            App.instance.getComponent().getBus().post(new BusPritaRexGetActive(result.plan));
        }
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("PritaRex.getActive");
        }

        @Override
        public Class getHandlerClass() {
            return WSPritaRexGetActive.class;
        }
    }
}
