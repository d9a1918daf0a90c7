/*
 * Sends a Shift.end request over the app's web socket with an empty Params object; the nested
 * Request names WSShiftEnd as the class that handles the reply, and that handling does nothing
 * beyond the base WSMessage behaviour.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSShiftEnd extends WSMessage {
    private static final class Request extends WSRequest {
        private Request() {
            super("Shift.end");

            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSShiftEnd.class;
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
