/*
 * Sends an "Order.underway" request with the order id under the key "id". The reply gets only the
 * base WSMessage handling and posts no event, whether it succeeds or fails.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderUnderway extends WSMessage {

    @Override
    public void handle() {
        // This class reports nothing beyond the base handling, so callers cannot learn from it
        // whether the request succeeded.
        super.handle();
    }

    public static void request(long orderId) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderId));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId) {
            super("Order.underway");
            params = new ParamsOrderUnderway(orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderUnderway.class;
        }

        private static final class ParamsOrderUnderway extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderUnderway(long id) {
                this.id = id;
            }
        }
    }
}
