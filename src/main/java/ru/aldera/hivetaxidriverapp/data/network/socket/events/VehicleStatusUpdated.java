/*
 * Gson fills params from the event's JSON, and handle passes the car id and status on to the app
 * bus as a BusInspectionStatusUpdated.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionStatusUpdated;

/**
 * Server event VehicleInspection.status.updated: the inspection of a car changed its status
 * ("appointed", "cancel", "reject", "reviewed").
 */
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
        // The base WSMessage handling runs first, before this event's own step.
        super.handle();
        // An event without params posts nothing.
        if (params == null) return;
        App.instance.getComponent().getBus().post(new BusInspectionStatusUpdated(params.carId, params.status));
    }
}
