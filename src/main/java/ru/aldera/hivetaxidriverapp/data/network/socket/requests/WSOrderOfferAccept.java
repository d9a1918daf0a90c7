/*
 * Accepts an order offer by sending "Order.offer.accept" with the offer id under "offerId".
 * getHandlerClass() names this class for the reply. Its handle() first tells the driver state's
 * offer controller that the offer was answered. It then posts either BusOrderOfferAccepted or
 * BusOrderOfferError, so exactly one of the two events follows each reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError;

public final class WSOrderOfferAccept extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // This runs before the error check, so the offer counts as answered even when the server
        // rejected the accept.
        App.instance.getComponent().getDriverState().offerController.onOfferAnswered();
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusOrderOfferAccepted());

        } else {
            // The server's error code and message are passed on unchanged so subscribers can show
            // or branch on them.
            App.instance.getComponent().getBus().post(new BusOrderOfferError(error.code, error.message));
        }
    }

    public static void request(String offerId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(offerId));
    }

    private static final class Request extends WSRequest {

        private Request(String offerId) {
            super("Order.offer.accept");
            params = new OrderOfferAcceptParams(offerId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderOfferAccept.class;
        }

        private static final class OrderOfferAcceptParams extends Params {
            @SerializedName("offerId")
            final String offerId;

            private OrderOfferAcceptParams(String offerId) {
                this.offerId = offerId;
            }
        }
    }
}
