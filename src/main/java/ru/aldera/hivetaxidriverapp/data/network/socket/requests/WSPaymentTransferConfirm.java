/*
 * Confirms a transfer by its id and posts BusPaymentTransferConfirmCome only when the reply has no
 * error. Failures are left to the base WSMessage handling, which runs in every case after the
 * optional post.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome;

public final class WSPaymentTransferConfirm extends WSMessage {

    @Override
    public void handle() {
        if (error == null)
            App.instance.getComponent().getBus().post(new BusPaymentTransferConfirmCome());
        super.handle();
    }

    /**
     * The id is passed through unchanged into the transferId parameter. No check is made here for
     * null or empty values.
     */
    public static void request(String transferId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(transferId));
    }

    private static class Request extends WSRequest {
        // Данные запроса
        private static class ParamsPaymentTransferConfirm extends Params {
            @SerializedName("transferId")
            final String transferId;

            private ParamsPaymentTransferConfirm(String transferId) {
                this.transferId = transferId;
            }
        }

        private Request(String transferId) {
            super("Payment.transfer.confirm");
            params = new ParamsPaymentTransferConfirm(transferId);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentTransferConfirm.class;
        }
    }
}
