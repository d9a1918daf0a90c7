/*
 * Asks the server over the web socket for the chat of an order, sending method "Order.chat" with
 * the order id under key "orderId". The reply's "result" object is read into a WS_GetChat.
 * handle() then passes that object's connectionPath on in a BusGetChat event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GetChat;
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat;

public final class WSOrderChat extends WSMessage {
    /**
     * Filled from the reply's "result" key; it stays null when the reply has no such key.
     */
    @SerializedName("result")
    private WS_GetChat result;

    @Override
    public void handle() {
        super.handle();
        // Both checks are needed: a reply without error but also without a result would otherwise
        // make result.connectionPath throw.
        if (error == null && result != null) {
            App.instance.getComponent().getBus().post(new BusGetChat(result.connectionPath));
        }
    }

    public static void request(long orderId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(orderId));
    }

    private static final class Request extends WSRequest {

        public Request(long orderId) {
            super("Order.chat");
            params = new ParamsOrderChat(orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderChat.class;
        }

        private static final class ParamsOrderChat extends Params {
            @SerializedName("orderId")
            final long orderId;

            private ParamsOrderChat(long orderId) {
                this.orderId = orderId;
            }
        }
    }
}
