/*
 * Asks the server over the web socket to connect the driver with a client for one order. It turns
 * a successful reply into a BusConnectWithClientSuccess event. request() builds a private Request
 * with method "CTI.call.connectClient" and both ids as params, then hands it to the app's web
 * socket. getHandlerClass() names this class for the reply, and its handle() runs the base
 * WSMessage handling before checking error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess;

public final class WSConnectWithClient extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // Only a reply without error posts the event, so a failed connection reaches no subscriber
        // through this class.
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusConnectWithClientSuccess());
        }
    }

    public static void request(long contactId, long orderId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(contactId, orderId));
    }

    private static final class Request extends WSRequest {

        private Request(long contactId, long orderId) {
            super("CTI.call.connectClient");
            params = new ParamsConnectWithClient(contactId, orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSConnectWithClient.class;
        }

        private static final class ParamsConnectWithClient extends Params {
            /**
             * Gson writes the two ids under these keys, for example {"contactId": 7, "orderId":
             * 42} for request(7, 42).
             */
            @SerializedName("contactId")
            final long contactId;
            @SerializedName("orderId")
            final long orderId;

            private ParamsConnectWithClient(long contactId, long orderId) {
                this.contactId = contactId;
                this.orderId = orderId;
            }
        }
    }
}
