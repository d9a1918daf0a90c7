package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import position.ClientPosition;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;

/**
 * Server event Order.client.position: where the client of an order is. It is kept on the order,
 * and the order's list is told it changed.
 */
public final class WSOrderClientPosition extends WSMessage {

    private static final class Params {
        @SerializedName("orderId")
        long orderId;
        @SerializedName("lat")
        double lat;
        @SerializedName("lon")
        double lon;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        // A position for an order not held in the store is dropped.
        RideState order = App.instance.getComponent().getDriverState().chatStore.findOrder(params.orderId);
        if (order == null)
            return;
        order.locationState.set(new ClientPosition(params.lat, params.lon));
        int listType = App.instance.getComponent().getDriverState().chatStore.getListType(order);
        App.instance.getComponent().getBus().post(new BusOrderUpdated(order, listType));
    }
}
