package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated;

/** The options of a car changed: the stored car takes them, and the ids of those now on are posted. */
public final class WSCarOptionsUpdated extends WSMessage {
    private static final class Params {
        @SerializedName("carId")
        long carId;

        @SerializedName("options")
        List<WS_CarOption> options;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null || params.options == null) return;
        for (WS_Car car : ((AppComponent) App.instance.getComponent()).getDriverState().getCars()) {
            if (car.id == params.carId) car.optionList = params.options;
        }
        List<Long> enabled = new ArrayList<>();
        for (WS_CarOption option : params.options) {
            if (option.state) enabled.add(option.id);
        }
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusCarOptionsUpdated(enabled));
    }
}
