/*
 * Asks the server to delete the return-trip address and reports the outcome on the bus as a
 * boolean, after base handling. True means the reply had no error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset;

//  Удалить установленный адрес обратного рейса
public final class WSReturnTripReset extends WSMessage {
    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().getBus().post(new BusReturnTripReset(error == null));
    }

    public static void request() {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }

    private static final class Request extends WSRequest {
        private Request() {
            super("ReturnTrip.reset");
            // An empty parameter object is sent, since the reset takes no input.
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSReturnTripReset.class;
        }
    }
}
