/*
 * Handles a logout pushed by the server. After the base handling, the web socket is disconnected,
 * and only after that call is BusOnLogOut posted, so subscribers run after the disconnect has been
 * requested.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut;

public class WSMethodOnLogOut extends WSMessage {

    private static final class OnLogOut {
        @SerializedName("message")
        String message;
    }
    @SerializedName("params")
    OnLogOut params;

    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().getSocketService().getWebSocket().disconnect();
        App.instance.getComponent().getBus().post(new BusOnLogOut());
    }
}
