/*
 * Asks the server, over the shared web socket, to pay the given amount from the given phone's
 * wallet to the organization. request builds a Request whose handler class points back here, so
 * the reply is routed to handle(), which reports success on the app bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg;

public final class WSPaymentQiwiWalletToOrg extends WSMessage {

    @Override
    public void handle() {
        // The event is posted only when the reply has no error. Base handling runs in both cases,
        // after the post.
        if (error == null)
            App.instance.getComponent().getBus().post(new BusPaymentQiwiWalletToOrg());
        super.handle();
    }

    /**
     * The amount string is parsed into BigDecimal inside the params constructor. A non-numeric
     * value such as "12,50" therefore throws NumberFormatException here, and nothing is sent.
     */
    public static void request(String phone, String amount) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(phone, amount));
    }

    private static final class Request extends WSRequest {
        private Request(String phone, String amount) {
            super("Payment.QiwiWallet.toOrg");
            params = new PaymentQiwiWalletToOrgParams(phone, amount);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentQiwiWalletToOrg.class;
        }

        // Данные запроса
        private static final class PaymentQiwiWalletToOrgParams extends Params {
            @SerializedName("phone")
            final String phone;
            @SerializedName("amount")
            final BigDecimal amount;

            private PaymentQiwiWalletToOrgParams(String phone, String amount) {
                this.phone = phone;
                this.amount = new BigDecimal(amount);
            }
        }
    }
}
