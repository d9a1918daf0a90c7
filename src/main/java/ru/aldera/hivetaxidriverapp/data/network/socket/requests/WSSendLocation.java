/*
 * Reports the device's position to the server as a GeoJSON-style Point and tells bus subscribers
 * that an update was sent. The handler class is this one and it adds no reply processing, so any
 * reply goes to the base WSMessage handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUPDWSSendLocation;

public final class WSSendLocation extends WSMessage {
    public static void request(double lat, double lon) {
        // A latitude of exactly 0 sends nothing and posts no event. The longitude is not checked.
        if (lat == 0) return;
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(lat, lon));
        // Posted right after the request is handed to the socket, not when the server answers.
        App.instance.getComponent().getBus().post(new BusUPDWSSendLocation());
    }

    private static final class Request extends WSRequest {
        // Данные запроса
        private static final class ParamsSendLocation extends Params {
            @SerializedName("coordinates")
            final double[] coordinates = new double[2];
            @SerializedName("type")
            final String type;

            private ParamsSendLocation(double lat, double lon) {
                type = "Point";
                // Longitude comes first, as GeoJSON orders Point coordinates: lat 55.75, lon 37.62
                // becomes [37.62, 55.75].
                coordinates[0] = lon;
                coordinates[1] = lat;
            }
        }

        private Request(double lat, double lon) {
            super("Location.update");
            params = new ParamsSendLocation(lat, lon);
        }

        @Override
        public Class getHandlerClass() {
            return WSSendLocation.class;
        }
    }
}
