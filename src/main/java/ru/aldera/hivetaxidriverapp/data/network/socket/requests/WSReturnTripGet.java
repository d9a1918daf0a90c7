/*
 * Fetches the driver's return-trip address from the server, caches it in the shared DriverState
 * and announces it on the bus. The cache is written before the post, so subscribers reading
 * DriverState.address already see the new value.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet;

//  Получить установленный адрес обратного рейса, null если не установлен
public final class WSReturnTripGet extends WSMessage {
    @SerializedName("result")
    Result result;

    @Override
    public void handle() {
        super.handle();
        // A missing result and a result without returnTripTo both become null. The null then
        // overwrites any address cached earlier.
        final WS_Address address = result == null ? null : result.returnTripTo;
        App.instance.getComponent().getDriverState().address = address;
        App.instance.getComponent().getBus().post(new BusReturnTripGet(address));
    }

    public static void request() {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }

    private static final class Result {
        @SerializedName("returnTripTo")
        WS_Address returnTripTo;
    }

    private static final class Request extends WSRequest {
        private Request() {
            super("ReturnTrip.get");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSReturnTripGet.class;
        }
    }
}
