/*
 * Submits a new order through "Orders.submit" with a tariff id, a list of option ids and a list of
 * route addresses. It posts an empty BusOrdersSubmit after every reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit;

public final class WSOrdersSubmit extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // The event is posted without checking error, so the event alone does not tell subscribers
        // whether the submission succeeded.
        App.instance.getComponent().getEventBus().post(new BusOrdersSubmit());
    }

    public static void request(long tariffId, List<Long> options, List<WS_Address> route) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(tariffId, options, route));
    }

    private static final class Request extends WSRequest {

        private Request(long tariffId, List<Long> options, List<WS_Address> route) {
            super("Orders.submit");
            params = new ParamsOrdersSubmit(tariffId, options, route);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrdersSubmit.class;
        }

        private static final class ParamsOrdersSubmit extends Params {

            @SerializedName("tariffId")
            final long tariffId;

            @SerializedName("options")
            final List<Long> options;

            @SerializedName("route")
            final List<WS_Address> route;

            /**
             * Both lists are stored by reference, not copied.
             */
            private ParamsOrdersSubmit(long tariffId, List<Long> options, List<WS_Address> route) {
                this.tariffId = tariffId;
                this.options = options;
                this.route = route;
            }
        }
    }

}
