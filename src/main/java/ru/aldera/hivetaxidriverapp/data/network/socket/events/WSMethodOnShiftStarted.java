/*
 * Starts a shift from a server message. The shift's car id is stored in the driver state and
 * dispatching is switched on. The matching car's call sign becomes the driver name, and active
 * plans are requested. BusShiftStarted is posted last, so subscribers see the updated state.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.DriverState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Shift;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexGetActive;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted;

public final class WSMethodOnShiftStarted extends WSMessage {
    @SerializedName("params")
    WS_Shift params;

    @Override
    public void handle() {
        super.handle();

        DriverState driverController = App.instance.getComponent().getDriverState();
        driverController.carId = params.carId;
        driverController.setDispatching(true);

        // Scans every known car without stopping at a match. If no car has the shift's car id,
        // name keeps its previous value.
        for (WS_Car c : App.instance.getComponent().getDriverState().getCars()) {
            if (params.carId == c.id)
                App.instance.getComponent().getDriverState().name = c.callSign;
        }

        // request active plans
        WSPritaRexGetActive.request();

        App.instance.getComponent().getBus().post(new BusShiftStarted());

    }
}
