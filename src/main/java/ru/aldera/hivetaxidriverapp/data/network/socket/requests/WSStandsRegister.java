/*
 * Registers at a taxi stand: request(standId) sends a TaxiStands.register call whose params carry
 * the stand id, and the reply is handed to this class, which only runs the base WSMessage
 * handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSStandsRegister extends WSMessage {
    private static final class Request extends WSRequest {
        private static final class ParamsStandsRegister extends Params {
            /**
             * Sent under the JSON key taxiStandId, so the key name is fixed by the server call
             * rather than by this field's name.
             */
            @SerializedName("taxiStandId")
            final long standId;

            private ParamsStandsRegister(long standId) {
                this.standId = standId;
            }
        }

        private Request(long standId) {
            super("TaxiStands.register");

            params = new ParamsStandsRegister(standId);
        }

        @Override
        public Class getHandlerClass() {
            return WSStandsRegister.class;
        }
    }

    public static void request(long standId) {
        App.instance.getComponent().webSocketManager().getWebSocket().sendRequest(new Request(standId));
    }

    @Override
    public void handle() {
        super.handle();
    }
}
