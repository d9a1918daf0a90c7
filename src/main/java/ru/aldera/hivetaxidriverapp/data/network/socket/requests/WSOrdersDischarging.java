/*
 * Turns discharging on or off through "Orders.discharging". On a successful reply it applies the
 * flag to the order's ride state and posts BusOrdersDischarging. Only the flag is sent to the
 * server. The order id and the flag are kept in pending under the request id, and handle()
 * restores them into the static fields. handle() then sets isCalculating on the ride state found
 * for that order, if one exists, and posts the event even when no state is found.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging;

public final class WSOrdersDischarging extends WSMessage {

    /**
     * Hold the values of the request whose reply is being handled; each request's values are
     * kept by its request id. handle() resets both to null, so a reply with no
     * new request() pending returns early.
     */
    private static Boolean isDischarging = false;
    private static Long orderId = -1L;
    /**
     * Each value is a two-element array: index 0 holds the boxed order id as a Long, and index 1
     * holds the flag as a Boolean. These positions match the casts in handle().
     */
    private static final Map<Integer, Object[]> pending = new ConcurrentHashMap<>();

    @Override
    public void handle() {
        super.handle();
        // The entry is removed before the error check, so an error reply clears its entry as well.
        Object[] next = pending.remove(id);
        orderId = next == null ? null : (Long) next[0];
        isDischarging = next == null ? null : (Boolean) next[1];
        if (error == null) {
            // A reply with no pending entry stops here, with nothing applied and nothing posted.
            if (orderId == null || isDischarging == null) {
                return;
            }

            RideState state = App.instance.getComponent().getOrdersManager().rideStates.find(
                    orderId);
            // A missing ride state skips only this update. The event below is still posted.
            if (state != null) {
                state.isCalculating = isDischarging;
            }
            App.instance.getComponent().getEventBus().post(
                    new BusOrdersDischarging(orderId, isDischarging));
        }
        orderId = null;
        isDischarging = null;
    }

    public static void request(long orderId, boolean isDischarging) {
        Request request = new Request(isDischarging);
        // The values are stored before the request is sent, so the entry already exists when the
        // reply is handled.
        pending.put(request.id, new Object[]{orderId, isDischarging});
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(request);
    }

    private static final class Request extends WSRequest {

        private Request(boolean isDischarging) {
            super("Orders.discharging");
            params = new ParamsMethodOrdersDischarging(isDischarging);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrdersDischarging.class;
        }

        private static class ParamsMethodOrdersDischarging extends Params {

            @SerializedName("set")
            boolean set;

            private ParamsMethodOrdersDischarging(boolean isDischarging) {
                set = isDischarging;
            }
        }
    }
}
