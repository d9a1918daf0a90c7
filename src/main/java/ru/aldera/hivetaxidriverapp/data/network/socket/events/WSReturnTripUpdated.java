package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet;

/** The return trip changed: its address, or none. */
public final class WSReturnTripUpdated extends WSMessage {
    private static final class Params {
        @SerializedName("returnTripTo")
        WS_Address returnTripTo;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        WS_Address address = params == null ? null : params.returnTripTo;
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusReturnTripGet(address));
    }
}
