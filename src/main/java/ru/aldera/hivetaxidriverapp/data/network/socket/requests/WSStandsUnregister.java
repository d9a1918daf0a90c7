/*
 * Sends a parameterless TaxiStands.unregister call over the app's web socket; the nested Request
 * names this class as the reply handler, and that handling adds nothing to the base WSMessage
 * behaviour.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSStandsUnregister extends WSMessage {
    private static final class Request extends WSRequest {
        private Request() {
            super("TaxiStands.unregister");
        }

        @Override
        public Class getHandlerClass() {
            return WSStandsUnregister.class;
        }
    }

    public static void request() {
        App.instance.getComponent().webSocketManager().getWebSocket().sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
    }
}
