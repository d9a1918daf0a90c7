/*
 * Fetches the client tariff list through "Orders.getTariffs", a request with no params, and posts
 * the list as BusOrdersGetTariffs.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs;

public final class WSOrdersGetTariffs  extends WSMessage {

    @SerializedName("result")
    List<WS_ClientTariff> result;

    @Override
    public void handle() {
        super.handle();
        // error is not checked here. Any reply with a non-null result is posted, a null result
        // posts nothing, and an empty list is still posted.
        if (result == null) {
            return;
        }
        App.instance.getComponent().getEventBus().post(new BusOrdersGetTariffs(result));
    }

    public static void request() {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request());
    }

    private final static class Request extends WSRequest {

        /**
         * No params are assigned to this request.
         */
        private Request() {
            super("Orders.getTariffs");
        }

        @Override
        public Class getHandlerClass() {
            return WSOrdersGetTariffs.class;
        }
    }
}
