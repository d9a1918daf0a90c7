package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The offer ran out of time.
 */
public final class BusOrderOfferExpired {
    public final String offerId;

    public BusOrderOfferExpired(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferId() {
        return offerId;
    }
}
