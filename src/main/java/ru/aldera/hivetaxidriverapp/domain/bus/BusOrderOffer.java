package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order was offered to the driver.
 */
public final class BusOrderOffer {
    public final long orderId;

    public BusOrderOffer(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
