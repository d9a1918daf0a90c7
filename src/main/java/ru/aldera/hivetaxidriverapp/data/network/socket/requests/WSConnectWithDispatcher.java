/*
 * Asks the server over the web socket to connect the driver with a dispatcher for a contact,
 * sending method "CTI.call.connectDispatcher" with the contact id under key "contactId".
 * getHandlerClass() names this class for the reply. Its handle() runs the base WSMessage handling
 * first and then posts BusConnectWithDispatcherSuccess.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess;

public final class WSConnectWithDispatcher extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // The event is posted only when the reply carries no error, so subscribers get no sign of
        // a failed connection from here.
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusConnectWithDispatcherSuccess());
        }
    }

    public static void request(long contactId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(contactId));
    }

    private static final class Request extends WSRequest {

        private Request(long contactId) {
            super("CTI.call.connectDispatcher");
            params = new ParamsConnectWithDispatcher(contactId);
        }

        @Override
        public Class getHandlerClass() {
            return WSConnectWithDispatcher.class;
        }

        private static final class ParamsConnectWithDispatcher extends Params {
            @SerializedName("contactId")
            final long contactId;

            private ParamsConnectWithDispatcher(long contactId) {
                this.contactId = contactId;
            }
        }
    }
}
