/*
 * Turns an incoming order offer into a ride entry. The order is stored in list 3 of the chat
 * store, and the offer id, return-trip flag and offer lifetime are copied onto the entry.
 * BusOrderOffer is then posted with the entry's session id.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import app.formatting.TimeUtils;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer;

public final class WSMethodOrderOffer extends WSMessage {

    static final class Params {
        @SerializedName("order")
        WS_Order order;
        @SerializedName("offerId")
        String offerId;
        @SerializedName("isReturnTrip")
        Boolean isReturnTrip;
        @SerializedName("ttl")
        String ttl;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();

        WS_Order receivedOrder = params.order;
        RideState currentOrder = App.instance.getComponent().getDriverState().chatStore.putOrder(receivedOrder, 3);
        currentOrder.paymentCode = params.offerId;
        currentOrder.isPriceLocked = params.isReturnTrip;
        // The ttl timestamp is stored relative to the base time. For example, a ttl 30000 ms after
        // the base time gives a startMillis of 30000.
        currentOrder.startMillis = TimeUtils.instance.parseDateTime2(params.ttl).getMillis() - TimeUtils.instance.getBaseTime();
        currentOrder.lastUpdateMillis = TimeUtils.instance.getBaseTime();

        App.instance.getComponent().getBus().post(new BusOrderOffer(currentOrder.sessionId));

    }
}
