package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated;

/** The inspection status of a car changed. */
public final class VehicleStatusUpdated extends WSMessage {
    private static final class Params {
        @SerializedName("carId")
        long carId;

        @SerializedName("status")
        String status;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusInspectionStatusUpdated(params.carId, params.status));
    }
}
