/*
 * Copies the enabled flag into the driver state's locked field and posts BusPrinonoServiceStatus
 * with the same value. If the enabled key is missing from params, the primitive stays false.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPrinonoServiceStatus;

public class WSPrinonoServiceStatus extends WSMessage{

    private static final class Params {
        @SerializedName("enabled")
        private boolean enabled;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();

        App.instance.getComponent().getDriverState().locked = params.enabled;
        App.instance.getComponent().getBus().post(new BusPrinonoServiceStatus(params.enabled));

    }
}
