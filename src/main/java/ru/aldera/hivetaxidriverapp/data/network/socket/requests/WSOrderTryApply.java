/*
 * Sends an "Order.tryApply" request that carries only the order id and no version argument. The
 * reply gets nothing beyond the base WSMessage handling. request() returns nothing, so no caller
 * can wait on the reply or match it to a call.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderTryApply extends WSMessage {

    @Override
    public void handle() {
        // No event is posted for this reply, whether it succeeds or fails.
        super.handle();
    }

    public static void request(long orderId) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderId));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId) {
            super("Order.tryApply");
            params = new ParamsOrderTryApply(orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderTryApply.class;
        }

        private static final class ParamsOrderTryApply extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderTryApply(long id) {
                this.id = id;
            }
        }
    }

}
