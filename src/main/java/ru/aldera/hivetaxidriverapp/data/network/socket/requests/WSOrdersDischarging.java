package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import di.AppComponent;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging;

/**
 * Sets the discharging flag via "Orders.discharging". Only the flag is sent; the order id is kept
 * locally to update the ride state and the bus event.
 */
public final class WSOrdersDischarging extends WSMessage {

    /**
     * Hold the values from the latest request(). handle() resets both to null, so a reply with no
     * new request() pending returns early.
     */
    private static Boolean isDischarging = false;
    private static Long orderId = -1L;

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // Null here means the pending values were already consumed by an earlier reply.
            if (orderId == null || isDischarging == null) {
                return;
            }

            RideState state = ((AppComponent) App.instance.getComponent()).getOrdersManager().rideStates.find(
                    orderId);
            // The bus event is posted even when no ride state matches the order.
            if (state != null) {
                state.isCalculating = isDischarging;
            }
            ((AppComponent) App.instance.getComponent()).getEventBus().post(
                    new BusOrdersDischarging(orderId, isDischarging));
        }
        // Cleared after every reply, error or not.
        orderId = null;
        isDischarging = null;
    }

    public static void request(long orderId, boolean isDischarging) {
        WSOrdersDischarging.orderId = orderId;
        WSOrdersDischarging.isDischarging = isDischarging;
        ((AppComponent) App.instance.getComponent()).getNetworkService().getWebSocket()
                .sendRequest(new Request(isDischarging));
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
