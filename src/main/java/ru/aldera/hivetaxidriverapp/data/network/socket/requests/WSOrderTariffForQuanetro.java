/*
 * Requests the tariffs for an order through "Order.tariff.forQuanetro" and writes them into the
 * ride state that matches the reply. request() returns the id of the sent request. handle() scans
 * the orders manager's ride states for the one whose extraCount equals the reply id, so that id is
 * the only link between the two calls. The matched state receives the ordinary and contractor
 * tariffs, a discount flag, and the value returned by a geometry request for each tariff that is
 * present.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.RideState;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;

/**
 * Handles replies to "Order.tariff.forQuanetro" (version "2.1"). It stores the returned tariffs
 * in the ride state that issued the request.
 */
public final class WSOrderTariffForQuanetro extends WSMessage {

    @SerializedName("result")
    public TariffResult result;

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // A null result on success is handled like a result with empty fields: both tariffs
            // become null and hasDiscount becomes false in the matched state.
            WS_TariffDTO tariff = result != null ? result.ordinary : null;
            WS_TariffDTO nextTariff = result != null ? result.contractor : null;
            Boolean hasDiscount = result != null ? result.displayContractor : null;
            RideState state;
            // Only the first state whose extraCount equals this reply's id is updated, because
            // break ends the scan. If no state matches, the reply changes nothing.
            for (RideState st : (ArrayList<RideState>) App.instance.getComponent()
                    .getOrdersManager().rideStates.getAll()) {
                state = st;
                if (state.extraCount == id) {
                    //помечаем, что по этому запросу пришли данные
                    state.extraCount = -1;

                    // Geometry is requested separately for each tariff, and the value returned by
                    // WSTariffGetGeometry.request is stored as that tariff's point index. A null
                    // tariff leaves the state's previous index untouched.
                    if (tariff != null) {
                        state.pointIndex = WSTariffGetGeometry.request(tariff.id);
                    }
                    if (nextTariff != null) {
                        // Only the contractor tariff has isContr set, and it is set before the
                        // tariff is stored in the state.
                        nextTariff.isContr = true;
                        state.nextPointIndex = WSTariffGetGeometry.request(nextTariff.id);
                    }
                    state.tariff = tariff;
                    state.nextTariff = nextTariff;
                    // A missing displayContractor is stored as false.
                    state.hasDiscount = hasDiscount != null
                            ? hasDiscount
                            : false;
                    break;
                }
            }
        }
    }

    public static int request(long orderId) {
        // handle() finds a ride state by comparing its extraCount to the id returned here.
        return App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderId)).id;
    }

    private static final class Request extends WSRequest {
        private Request(long orderId) {
            super("Order.tariff.forQuanetro", "2.1");
            params = new ParamsOrderTariffForQuanetro(orderId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderTariffForQuanetro.class;
        }

        private static final class ParamsOrderTariffForQuanetro extends WSRequest.Params {

            @SerializedName("orderId")
            final long orderId;

            private ParamsOrderTariffForQuanetro(long orderId) {
                this.orderId = orderId;
            }
        }
    }

    private static final class TariffResult {
        @SerializedName("trackingPolicy")
        String trackingPolicy;

        @SerializedName("ordinary")
        WS_TariffDTO ordinary;

        @SerializedName("contractor")
        WS_TariffDTO contractor;

        @SerializedName("displayContractor")
        Boolean displayContractor;
    }
}
