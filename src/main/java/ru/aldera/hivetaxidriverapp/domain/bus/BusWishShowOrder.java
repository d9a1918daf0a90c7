package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver wants to see an order.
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
