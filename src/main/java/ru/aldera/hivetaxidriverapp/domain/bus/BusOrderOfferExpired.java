package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An offer ran out.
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
