/*
 * Declines an order by sending "Order.decline" with the order id under key "id" over the web
 * socket. getHandlerClass() names this class for the reply. The class does not override handle(),
 * so the reply gets only the inherited WSMessage handling, and nothing here posts a bus event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderDecline extends WSMessage {

    public static void request(long id) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(id));
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.decline");
            params = new ParamsOrderDecline(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderDecline.class;
        }

        private static final class ParamsOrderDecline extends Params {
            @SerializedName("id")
            final long id;

            private ParamsOrderDecline(long id) {
                this.id = id;
            }
        }
    }
}
