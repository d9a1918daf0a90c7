/*
 * Activates a plan by sending "PritaRex.activate" with the driver plan id under "driverPlanId".
 * getHandlerClass() names this class for the reply. The reply's "result" string is read into
 * result. On success, handle() forwards that string in a BusPritaRexActivate event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexActivate;

public final class WSPritaRexActivate extends WSMessage {
    /**
     * Filled from the reply's "result" key as a plain string; it is null when the reply has no
     * such key.
     */
    @SerializedName("result")
    String result;

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // result is passed on as read; this code does not check it for null.
            App.instance.getComponent().getBus().post(new BusPritaRexActivate(result));
        }
    }

    public static void request(String driverPlanId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(driverPlanId));
    }

    private static final class Request extends WSRequest {

        private Request(String driverPlanId) {
            super("PritaRex.activate");
            params = new ParamsPritaRexActivate(driverPlanId);
        }

        @Override
        public Class getHandlerClass() {
            return WSPritaRexActivate.class;
        }

        private static final class ParamsPritaRexActivate extends Params {
            @SerializedName("driverPlanId")
            final String driverPlanId;

            private ParamsPritaRexActivate(String driverPlanId) {
                this.driverPlanId = driverPlanId;
            }
        }
    }
}
