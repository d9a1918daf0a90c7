package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import app.driver.settings.DriverState;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry;

public final class WSMethodOnShiftEnded extends WSMessage {

    @Override
    public void handle() {
        super.handle();

        // Resets the shift fields: carId goes back to -1, name to null and dispatching off. Config
        // and quanetro data are then cleared before BusShiftEnded is posted.
        DriverState controller = App.instance.getComponent().getDriverState();
        controller.carId = -1;
        controller.name = null;
        controller.setDispatching(false);

        App.instance.getComponent().getConfig().clear();

        QuanetroRegistry.getInstance().clear2();

        App.instance.getComponent().getBus().post(new BusShiftEnded());

    }
}
