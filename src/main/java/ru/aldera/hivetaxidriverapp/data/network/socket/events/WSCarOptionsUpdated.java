/*
 * Applies a car-options event to the shared driver state and tells the app which options are on.
 * Gson fills params. handle writes the option list into the matching car, then collects the ids of
 * the enabled options and posts them in one BusCarOptionsUpdated.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.driver.settings.DriverState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated;

/**
 * Server event Car.options.updated: the options of a car as they now are. The car keeps them, and
 * the ids of the options switched on are posted.
 */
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
        // Without params or an options list, nothing is changed or posted.
        if (params == null || params.options == null) return;
        DriverState driverState = App.instance.getComponent().getDriverState();
        // Every car whose id equals carId gets the same list object. When no car matches, the
        // state stays as it was, yet the enabled ids are still posted.
        for (WS_Car car : driverState.getCars()) {
            if (car.id == params.carId)
                car.optionList = params.options;
        }
        List<Long> enabled = new ArrayList<>();
        // Only options with state true are kept, in the event's order; for example, options 5 on,
        // 7 off and 9 on post [5, 9].
        for (WS_CarOption option : params.options) {
            if (option.state)
                enabled.add(option.id);
        }
        App.instance.getComponent().getBus().post(new BusCarOptionsUpdated(enabled));
    }
}
