/*
 * Fetches a tariff's geometry with a versioned Tariff.getGeometry call and loads the returned
 * polygons into a ride's PolygonRegistry. request returns the id of the sent request. When a reply
 * is handled, its id is compared with each ride's pointIndex and nextPointIndex. The geometry then
 * goes to the current or the next tariff calculator of the first ride that matches.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult;

import geo.polygon.PolygonRegistry;

public final class WSTariffGetGeometry extends WSMessage {
    @SerializedName("result")
    public List<WS_GeometryRequestResult> result;

    private static final class Request extends WSRequest {
        static final class ParamsTariffGetGeometry extends Params {
            @SerializedName("tariffId")
            final long tariffId;

            private ParamsTariffGetGeometry(long tariffId) {
                this.tariffId = tariffId;
            }
        }

        private Request(long tariffId) {
            super("Tariff.getGeometry", "1.0");

            params = new ParamsTariffGetGeometry(tariffId);
        }

        @Override
        public Class getHandlerClass() {
            return WSTariffGetGeometry.class;
        }
    }

    public static int request(long tariffId) {
        Request request = new Request(tariffId);

        return App.instance.getComponent().webSocketManager().getWebSocket().sendRequest(request).id;
    }

    @Override
    public void handle() {
        super.handle();

        if (error != null) {
            return;
        }

        List<RideState> rides = (ArrayList<RideState>) App.instance.getComponent().rideManager().rides.get();

        for (RideState ride : rides) {
            // The first ride whose pointIndex or nextPointIndex equals this message's id receives
            // the geometry. The index is reset to -1, so a repeated reply with the same id no
            // longer matches, and the loop stops at that ride.
            if (ride.pointIndex == id) {
                ride.pointIndex = -1;

                // Активируем геометрию тарифа.

                if (ride.tariffCalculator == null) {
                    // The registry is created on first use, so a ride without one still gets a
                    // calculator before the polygons are loaded.
                    ride.tariffCalculator = new PolygonRegistry();
                }

                ride.tariffCalculator.loadPolygons(result);
                break;
            } else if (ride.nextPointIndex == id) {
                ride.nextPointIndex = -1;

                // Активируем геометрию следующего тарифа.

                if (ride.nextTariffCalculator == null) {
                    ride.nextTariffCalculator = new PolygonRegistry();
                }

                ride.nextTariffCalculator.loadPolygons(result);
                break;
            }
        }
    }
}
