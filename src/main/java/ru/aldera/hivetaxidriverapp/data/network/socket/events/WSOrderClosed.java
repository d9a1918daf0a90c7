package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.ByTheWayState;
import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed;

/**
 * Server event Order.closed: an order can no longer be taken; screens showing it close.
 */
public final class WSOrderClosed extends WSMessage {

    private static final class Params {
        @SerializedName("id")
        long id;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        // The list the order was in, or -1 when the order is not held.
        ByTheWayState store = App.instance.getComponent().getDriverState().chatStore;
        RideState order = store.findOrder(params.id);
        int listType = order == null ? -1 : store.getListType(order);
        App.instance.getComponent().getBus().post(new BusOrderClosed(params.id, listType));
    }
}
