/*
 * Handles a stands position sent by the server. The driver state's standsPosition is updated
 * through updObject with the received data, and then BusStandsPositionChanged is posted carrying
 * that same data.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged;

public final class WSMethodStandsPositionBecome extends WSMessage {

    @SerializedName("params")
    WS_StandsPosition result;

    @Override
    public void handle() {
        super.handle();

        App.instance.getComponent().getDriverState().standsPosition.updObject(result);
        App.instance.getComponent().getBus().post(new BusStandsPositionChanged(result));
    }

}
