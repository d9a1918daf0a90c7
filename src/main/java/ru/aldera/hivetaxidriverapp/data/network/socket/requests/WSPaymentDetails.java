/*
 * Requests the details of a payment by id through "Payment.details" (version "2.0") and reports
 * them as BusPaymentDetailsCome. The event's last argument is the error code on failure and null
 * on success. The first three arguments carry the kind, comment and order submission address from
 * the result.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentDetailsCome;

public final class WSPaymentDetails extends WSMessage {


    @SerializedName("result")
    Result result;

    @Override
    public void handle() {
        super.handle();
        // On error the three detail arguments are null and only error.code is passed. Subscribers
        // can therefore tell the two cases apart by which argument is set.
        if (error != null) {
            App.instance.getComponent()
                    .getEventBus().post(new BusPaymentDetailsCome(null, null, null, error.code));
        } else {
            // A successful reply with no result posts nothing, so a subscriber waiting for this
            // event gets no answer in that case.
            if (result != null) {
                App.instance.getComponent()
                        .getEventBus().post(new BusPaymentDetailsCome(
                        result.kind, result.comment, result.orderSubmissionAddress, null));
            }
        }
    }

    public static void request(long paymentId) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(paymentId));
    }

    private static final class Request extends WSRequest {

        private Request(long paymentId) {
            super("Payment.details", "2.0");
            params = new ParamsPaymentDetails(paymentId);
        }

        @Override
        public Class getHandlerClass() {
            return WSPaymentDetails.class;
        }

        private static final class ParamsPaymentDetails extends Params {

            /**
             * The JSON key is "paymentId", although the field is named id.
             */
            @SerializedName("paymentId")
            final long id;

            private ParamsPaymentDetails(long id) {
                this.id = id;
            }
        }
    }

    private static final class Result {

        @SerializedName("kind")
        String kind;

        @SerializedName("comment")
        String comment;

        @SerializedName("orderSubmissionAddress")
        String orderSubmissionAddress;
    }
}
