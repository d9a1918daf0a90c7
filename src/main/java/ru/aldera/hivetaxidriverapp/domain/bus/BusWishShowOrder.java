package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order should be shown.
 */
public final class BusWishShowOrder {
    public final long orderId;

    public BusWishShowOrder(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
