/*
 * Clears the current offer in the chat store whenever an offer-expiry message arrives, even one
 * that carries an error. Only an error-free message posts BusOrderOfferExpired, together with the
 * expired offer id.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferExpired;

public final class WSMethodOrderOfferExpired extends WSMessage {

    private static final class Params {
        @SerializedName("offerId")
        String offerId;
    }
    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();

        App.instance.getComponent().getDriverState().chatStore.clearOffer();

        if (error == null) {
            App.instance.getComponent().getBus().post(new BusOrderOfferExpired(params.offerId));
        }

    }
}
