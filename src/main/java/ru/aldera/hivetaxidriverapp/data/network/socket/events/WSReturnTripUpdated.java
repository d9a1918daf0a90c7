package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet;

/**
 * Server event ReturnTrip.updated: the return trip address was set or reset (null) elsewhere.
 * It is stored as a ReturnTrip.get reply would be.
 */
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
        final WS_Address address = params == null ? null : params.returnTripTo;
        App.instance.getComponent().getDriverState().address = address;
        App.instance.getComponent().getBus().post(new BusReturnTripGet(address));
    }
}
