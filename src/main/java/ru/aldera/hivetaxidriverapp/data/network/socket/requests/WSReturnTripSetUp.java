/*
 * Sends a return-trip address to the server and posts BusReturnTripSetUp with true when the reply
 * carries no error, false otherwise. Unlike WSReturnTripGet, this class does not write
 * DriverState.address, so the cached value is not touched by a successful setup.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp;

// Установить адрес обратного рейса для водителя
public class WSReturnTripSetUp extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().getBus().post(new BusReturnTripSetUp(error == null));
    }

    public static void request(WS_Address address) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(address));
    }

    private static final class Request extends WSRequest {
        // Данные запроса
        private static final class ReturnTripSetUpParams extends Params {
            final WS_Address address;

            private ReturnTripSetUpParams(WS_Address address) {
                this.address = address;
            }
        }

        private Request(WS_Address address) {
            super("ReturnTrip.setUp");
                params = new ReturnTripSetUpParams(address);
        }

        @Override
        public Class getHandlerClass() {
            return WSReturnTripSetUp.class;
        }
    }
}
