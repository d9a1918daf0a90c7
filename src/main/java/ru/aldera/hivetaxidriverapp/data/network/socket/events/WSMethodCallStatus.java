/*
 * Applies a server status notification to one order that is already known. The order is looked up
 * by the notification's order id, its selectedIndex is set to the notification's status, and
 * BusOrderUpdated is posted with the list type the order is in. Null params or an unknown order id
 * end handling with nothing posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_NotificationStatus;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;

public final class WSMethodCallStatus extends WSMessage {

    @SerializedName("params")
    WS_NotificationStatus params;
    @Override
    public void handle() {
        super.handle();
        if (params == null)
            return;

        RideState currentOrder = App.instance.getComponent().getDriverState().chatStore.findOrder(params.orderId);
        if (currentOrder == null)
            return;

        int listType = App.instance.getComponent().getDriverState().chatStore.getListType(currentOrder);
        currentOrder.selectedIndex = params.status;

        App.instance.getComponent().getBus().post(new BusOrderUpdated(currentOrder, listType));

    }
}
