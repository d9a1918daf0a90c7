/*
 * Asks for the list of taxi stands with a TaxiStands.get call over the web socket. When the reply
 * is handled, its deserialized result list is posted to the app bus as a BusGotStandsList event.
 * The nested Request ties the outgoing call to this class as its reply handler.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand;
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList;

public final class WSStandsGet extends WSMessage {
    @SerializedName("result")
    ArrayList<WS_TaxiStand> result;

    private static final class Request extends WSRequest {
        private Request() {
            super("TaxiStands.get");
        }

        @Override
        public Class getHandlerClass() {
            return WSStandsGet.class;
        }
    }

    public static void request() {
        App.instance.getComponent().webSocketManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();

        // An error reply posts nothing, so subscribers only ever receive a list from a successful
        // reply.
        if (error != null) {
            return;
        }

        App.instance.getComponent().bus().post(new BusGotStandsList(result));
    }
}
