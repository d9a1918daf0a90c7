/*
 * Opens a driver's shift on the car currently selected in DriverState and sorts the server's
 * refusals. Two error codes are turned into inspection events, and both skip base handling. Every
 * other reply, success or error, goes to the base WSMessage handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionInProgress;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInspectionRequired;

// Начало смены на принимающем заказы
public final class WSShiftBegin extends WSMessage {
    public static void request() {
        // The car id is read at call time and sent as is.
        final long carId = App.instance.getComponent().getDriverState().carId;
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(carId));
    }

    @Override
    public void handle() {
        if (error != null && error.code == -40933) {
            // The car id is read again at reply time. If the selected car changed in between, the
            // event names the new car, not the one that was sent.
            final long carId = App.instance.getComponent().getDriverState().carId;
            App.instance.getComponent().getBus().post(new BusInspectionRequired(carId));
        } else if (error != null && error.code == -40934) {
            // The server's error message is passed on unchanged to subscribers.
            App.instance.getComponent().getBus().post(new BusInspectionInProgress(error.message));
        } else
            super.handle();
    }

    // Данные запроса
    private static final class Request extends WSRequest {
        private static final class ParamsShiftBegin extends Params {
            @SerializedName("carId")
            public final long carId;

            private ParamsShiftBegin(long carId) {
                this.carId = carId;
            }
        }

        private Request(long carId) {
            super("Shift.begin");
            params = new ParamsShiftBegin(carId);
        }

        @Override
        public Class getHandlerClass() {
            return WSShiftBegin.class;
        }
    }

    /**
     * Holds a cause and a comment under the JSON keys of the same names. The constructor just
     * stores both.
     */
    public static final class ShiftBeginErrorData {
        @SerializedName("cause")
        public final String cause;
        @SerializedName("comment")
        public final String comment;

        public ShiftBeginErrorData(String cause, String comment) {
            this.cause = cause;
            this.comment = comment;
        }
    }
}
