package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed;

/** The dispatcher closed (cancelled) an order of the driver. */
public final class WSOrderClosed extends WSMessage {
    private static final class Params {
        @SerializedName("orderId")
        long orderId;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        ((AppComponent) App.instance.getComponent()).getDriverState().chatStore.setStatus(params.orderId, 6);
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusOrderClosed(params.orderId, 6));
    }
}
