/*
 * Removes an applied order view through "Order.view.unapply". On success it posts
 * BusOrderViewUnapply with a numeric view type. The reply carries no view name, so request()
 * records the name in pendingTypes under the request id, and handle() takes it back out using the
 * reply id. handle() keeps the name it took out in the static type and then maps it to a number.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply;

public final class WSOrderViewUnapply extends WSMessage {

    /**
     * The name of each sent request, by request id. handle() takes its own reply's name into type
     * and maps it.
     */
    private static String type;

    /**
     * ConcurrentHashMap keeps put and remove consistent even if request() and handle() run on
     * different threads.
     */
    private static final Map<Integer, String> pendingTypes = new ConcurrentHashMap<>();

    @Override
    public void handle() {
        super.handle();
        // The entry is removed before the error check, so a failed reply clears its entry too.
        type = pendingTypes.remove(id);
        if (error == null) {
            int viewType = 0;
            //noinspection ConstantConditions
            switch (type) {
                // default falls through into the TYPE_CURRENT case, so any unknown name maps to 0.
                // Preorders map to 1 and assigned maps to 2.
                default:
                case WSOrderViewApply.TYPE_CURRENT: {
                    break;
                }

                case WSOrderViewApply.TYPE_PREORDERS: {
                    viewType = 1;
                    break;
                }

                case WSOrderViewApply.TYPE_ASSIGNED: {
                    viewType = 2;
                    break;
                }
            }

            App.instance.getComponent().getEventBus().post(new BusOrderViewUnapply(viewType));
        }
    }

    public static void request(String orderViewName) {
        Request request = new Request(orderViewName);
        // Stored under the request id before sending, so the reply finds its own name.
        pendingTypes.put(request.id, orderViewName);
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(request);
    }

    private static final class Request extends WSRequest {

        private Request(String orderViewName) {
            super("Order.view.unapply");
            params = new ParamsOrderViewUnapply(orderViewName);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderViewUnapply.class;
        }

        private static final class ParamsOrderViewUnapply extends Params {

            @SerializedName("name")
            final String name;

            private ParamsOrderViewUnapply(String orderViewName) {
                name = orderViewName;
            }

        }
    }

}
