/*
 * Declines an order offer by sending "Order.offer.decline" with the offer id under "offerId".
 * getHandlerClass() names this class for the reply. Its handle() acts only on a reply without
 * error: it tells the offer controller the offer was answered, then posts BusOrderOfferDecline.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline;

public final class WSOrderOfferDecline extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        // Unlike the accept reply, a failed decline does not mark the offer as answered and posts
        // no event.
        if (error == null) {
            // The controller is updated before the event is posted, so subscribers already see the
            // offer as answered.
            App.instance.getComponent().getDriverState().offerController.onOfferAnswered();

            App.instance.getComponent().getBus().post(new BusOrderOfferDecline());

        }
    }

    public static void request(String offerId) {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(offerId));
    }

    private static final class Request extends WSRequest {

        private Request(String offerId) {
            super("Order.offer.decline");
            params = new ParamsOrderOfferDecline(offerId);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderOfferDecline.class;
        }

        private static final class ParamsOrderOfferDecline extends Params {
            @SerializedName("offerId")
            String offerId;

            private ParamsOrderOfferDecline(String offerId) {
                this.offerId = offerId;
            }
        }
    }
}
