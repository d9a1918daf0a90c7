/*
 * Requests the driver's account balance over the socket. When the reply carries a result, it
 * stores the balance on the profile and announces it on the bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged;

public final class WSAccountGetBalance extends WSMessage {


    @SerializedName("result")
    BigDecimal balance;


    @Override
    public void handle() {
        super.handle();
        // A reply without a result leaves the profile untouched and posts nothing.
        if (balance == null) {
            return;
        }
        // The profile is updated before the event is posted, so subscribers that read the profile
        // already see the new value.
        App.instance.getComponent().getProfile().balance = balance;
        App.instance.getComponent().getBus().post(new BusDriverBalanceChanged(balance));
    }

    public static void request() {
        App.instance.getComponent().getSocketManager().getWebSocket().sendRequest(new WSAccountGetBalance.Request());
    }


    private static final class Request extends WSRequest {
        private Request() {
            super("Account.getBalance");

            // Sent with a base Params instance that has no method-specific fields of its own.
            this.params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSAccountGetBalance.class;
        }
    }
}
