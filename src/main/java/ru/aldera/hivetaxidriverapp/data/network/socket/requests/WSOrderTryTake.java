/*
 * Sends an "Order.tryTake" request for an order id. When a reply arrives without an error,
 * handle() posts an empty BusOrderTryTake event. An error reply gets only the base WSMessage
 * handling and posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake;

public final class WSOrderTryTake extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // The event carries no order id, so subscribers learn that a tryTake succeeded but not
        // which order it was for.
        if (error == null) {
            App.instance.getComponent().getEventBus()
                    .post(new BusOrderTryTake());
        }
    }

    /**
     * Nothing is returned or awaited here. The outcome reaches other code only through the event
     * that handle() posts.
     */
    public static void request(long orderId) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderId));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId) {
            super("Order.tryTake");
            params = new ParamsOrderTryTake(orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderTryTake.class;
        }

        private static final class ParamsOrderTryTake extends Params {

            @SerializedName("id")
            final long id;

            private ParamsOrderTryTake(long id) {
                this.id = id;
            }
        }
    }

}
