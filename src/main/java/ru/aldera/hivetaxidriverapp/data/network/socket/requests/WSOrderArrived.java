/*
 * Tells the server over the web socket that the driver has arrived for an order. It sends method
 * "Order.arrived" with the order id under key "id". getHandlerClass() names this class for the
 * reply. Its handle() only runs the base WSMessage handling and posts no bus event, so callers
 * learn nothing of success or failure from this class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderArrived extends WSMessage {

    public static void request(long id) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(id));
    }

    @Override
    public void handle() {
        super.handle();
    }

    private static final class Request extends WSRequest {

        private Request(long id) {
            super("Order.arrived");
            params = new ParamsOrderArrived(id);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderArrived.class;
        }

        private static final class ParamsOrderArrived extends Params {
            @SerializedName("id")
            final long id;

            private ParamsOrderArrived(long id) {
                this.id = id;
            }
        }
    }
}
