/*
 * Fetches payment credentials through "Payment.getCredentials" with empty params and posts the
 * parsed Payments object as BusPaymentCredentialsCome. Payments is public, so event subscribers
 * can read its org id, list of credential values, availability flag and account type.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome;

public final class WSPaymentGetCredentials extends WSMessage {

    @SerializedName("result")
    public Payments result;

    @Override
    public void handle() {
        super.handle();
        // error is not checked here. Any reply with a result is posted, and a reply without one
        // posts nothing.
        if (result == null) {
            return;
        }
        App.instance.getComponent()
                .getEventBus().post(new BusPaymentCredentialsCome(result));
    }

    public static void request() {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request());
    }

    public static final class Payments {

        @SerializedName("orgId")
        public long orgId;

        @SerializedName("values")
        public ArrayList<String> values;

        @SerializedName("available")
        public boolean available;

        @SerializedName("accountType")
        public String accountType;
    }

    private static final class Request extends WSRequest {

        private Request() {
            super("Payment.getCredentials");
            // An empty Params object is sent rather than no params at all.
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentGetCredentials.class;
        }
    }
}
