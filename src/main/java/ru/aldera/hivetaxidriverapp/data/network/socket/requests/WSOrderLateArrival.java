/*
 * Tells the server over the web socket that the driver will be late for an order. It sends
 * "Order.lateArrival" with the order id and the delay in minutes under "orderId" and
 * "arrivalMinutes". getHandlerClass() names this class for the reply. Its handle() runs the base
 * WSMessage handling and, on success, posts BusOrderLateArrival.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderLateArrival;

public final class WSOrderLateArrival extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // The success event carries no data, so subscribers cannot tell which order or delay was
        // confirmed from the event alone.
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusOrderLateArrival());
        }
    }

    public static void request(long orderId, int arrivalMinutes) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(orderId, arrivalMinutes));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId, int arrivalMinutes) {
            super("Order.lateArrival");
            params = new ParamsOrderLateArrival(orderId, arrivalMinutes);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderLateArrival.class;
        }

        private static final class ParamsOrderLateArrival extends Params {
            @SerializedName("orderId")
            long orderId;
            /**
             * Sent as the given int, for example 10 for a ten-minute delay.
             */
            @SerializedName("arrivalMinutes")
            int arrivalMinutes;

            private ParamsOrderLateArrival(long orderId, int arrivalMinutes) {
                this.orderId = orderId;
                this.arrivalMinutes = arrivalMinutes;
            }
        }
    }
}
