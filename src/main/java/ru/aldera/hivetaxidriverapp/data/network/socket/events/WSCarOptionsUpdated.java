package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import component.AppComponent;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated;

/**
 * Server event Car.options.updated: the ids of the car options the server changed.
 */
public final class WSCarOptionsUpdated extends WSMessage {

    private static final class Params {
        @SerializedName("options")
        List<Long> options;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusCarOptionsUpdated(params.options));
    }
}
