package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;
import component.AppComponent;
import position.ClientPosition;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position;

/** Where the passenger of an order is now. */
public final class WSOrderClientPosition extends WSMessage {
    private static final class Params {
        @SerializedName("orderId")
        long orderId;

        @SerializedName("position")
        WS_Position position;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null || params.position == null) return;
        RideState order = ((AppComponent) App.instance.getComponent()).getDriverState().chatStore.findOrder(params.orderId);
        if (order != null) {
            order.locationState.set(new ClientPosition(params.position.lat, params.position.lon));
        }
    }
}
