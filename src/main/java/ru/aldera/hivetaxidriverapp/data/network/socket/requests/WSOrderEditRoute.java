/*
 * Sends a new route for an order as "Order.editRoute", with the order id and the list of
 * WS_Address stops under "orderId" and "route". The reply is handled by this class. Its handle()
 * reports both success and failure through a single BusOrderEditRoute event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute;

public final class WSOrderEditRoute extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // Posted on every reply, carrying error as is: null means the edit succeeded and a
        // non-null value is the server's error. Subscribers must tell the two apart by that field.
        App.instance.getComponent().getBus().post(new BusOrderEditRoute(error));
    }

    public static void request(long orderId, List<WS_Address> route) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(orderId, route));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId, List<WS_Address> route) {
            super("Order.editRoute");
            params = new ParamsOrderEditRoute(orderId, route);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderEditRoute.class;
        }

        private static final class ParamsOrderEditRoute extends Params {
            @SerializedName("orderId")
            final long orderId;
            @SerializedName("route")
            final List<WS_Address> route;

            private ParamsOrderEditRoute(long orderId, List<WS_Address> route) {
                this.orderId = orderId;
                // The caller's list is stored as given, so the JSON shows the stops in the order
                // the list holds them.
                this.route = route;
            }
        }
    }
}
