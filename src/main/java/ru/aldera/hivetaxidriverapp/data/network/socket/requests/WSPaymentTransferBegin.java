/*
 * Starts a transfer of money to another driver identified by call sign. request sends the call
 * sign and amount, and the reply carries a transfer id, the amount and the recipient's call sign
 * and name. handle posts one bus event for every reply, holding both the result and the error
 * code, so subscribers tell success from failure themselves.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin;

public final class WSPaymentTransferBegin extends WSMessage {
    @SerializedName("result")
    Result result;

    @Override
    public void handle() {
        // The code is boxed to Integer so that null means no error. The result is passed on as
        // received, which is null when the reply had none.
        App.instance.getComponent().getBus().post(new BusPaymentTransferBegin(result, error != null ? Integer.valueOf(error.code) : null));
        super.handle();
    }


    public static void request(String callsign, BigDecimal amount) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(callsign, amount));
    }

    private static final class Request extends WSRequest {
        // Данные запроса
        private static final class ParamsPaymentTransferBegin extends Params {
            @SerializedName("callsign")
            final String callsign;
            @SerializedName("amount")
            final BigDecimal amount;

            private ParamsPaymentTransferBegin(String callsign, BigDecimal amount) {
                this.callsign = callsign;
                this.amount = amount;
            }
        }

        private Request(String callsign, BigDecimal amount) {
            super("Payment.transfer.begin");
            params = new ParamsPaymentTransferBegin(callsign, amount);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentTransferBegin.class;
        }
    }

    public static final class Recipient {
        @SerializedName("callsign")
        public String callsign;
        @SerializedName("name")
        public String name;
    }

    /**
     * This is the reply payload. The amount is read back as Float here, while the request sends a
     * BigDecimal.
     */
    public static final class Result {
        @SerializedName("transferId")
        public String transferId;
        @SerializedName("amount")
        public Float amount;
        @SerializedName("recipient")
        public Recipient recipient;
    }

}
