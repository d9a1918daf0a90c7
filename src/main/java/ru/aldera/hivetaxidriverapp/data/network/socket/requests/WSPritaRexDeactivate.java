/*
 * Deactivates an activation by sending "PritaRex.deactivate" with the id under "activationId".
 * getHandlerClass() names this class for the reply. Its handle() posts no bus event and only
 * writes a log line through ErrorLogger under the tag "WPlansTest", for both outcomes.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.logging.ErrorLogger;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSPritaRexDeactivate extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // On failure, the whole error object is turned into JSON with a new Gson, so every field
        // of it appears in the log message.
        if (error != null) {
            // ErrorLogger.logger is a shared static instance, so the tag is set on it just before
            // each log call.
            ErrorLogger logger = ErrorLogger.logger;
            logger.tag("WPlansTest");
            logger.log("errorWSPritaRexDeactivate = %s", new Gson().toJson(error));
        }
        else {
            ErrorLogger logger = ErrorLogger.logger;
            logger.tag("WPlansTest");
            // On success, only a fixed line is logged; the reply carries no result field in this
            // class.
            logger.log("WSPritaRexDeactivate = ");
        }
    }

    /**
     * Takes an activation id, not the plan id that WSPritaRexActivate sends.
     */
    public static void request(String activationId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(activationId));
    }

    private static final class Request extends WSRequest {

        private Request(String activationId) {
            super("PritaRex.deactivate");
            params = new ParamsPritaRexDeactivate(activationId);
        }

        @Override
        public Class getHandlerClass() {
            return WSPritaRexDeactivate.class;
        }

        private static final class ParamsPritaRexDeactivate extends Params {
            @SerializedName("activationId")
            final String activationId;

            private ParamsPritaRexDeactivate(String activationId) {
                this.activationId = activationId;
            }
        }
    }
}
