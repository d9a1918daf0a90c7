/*
 * Applies an SMS status notification to a known order. The order is found by id, the
 * notification's status is stored in its lastTimestamp field, and BusOrderUpdated is posted for
 * the list the order is in. Null params or an unknown order id end handling with nothing posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_NotificationStatus;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;

public final class WSMethodSmsStatus extends WSMessage {

    @SerializedName("params")
    private WS_NotificationStatus params;

    @Override
    public void handle() {
        super.handle();

        if (params == null)
            return;

        RideState currentOrder = App.instance.getComponent().getDriverState().chatStore.findOrder(params.orderId);
        if (currentOrder == null)
            return;

        int listType = App.instance.getComponent().getDriverState().chatStore.getListType(currentOrder);
        currentOrder.lastTimestamp = params.status;

        App.instance.getComponent().getBus().post(new BusOrderUpdated(currentOrder, listType));

    }

}
