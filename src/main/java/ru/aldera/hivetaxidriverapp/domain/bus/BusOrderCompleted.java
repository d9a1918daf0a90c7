package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Order.complete was answered for this order.
 */
public final class BusOrderCompleted {
    public final long orderId;

    public BusOrderCompleted(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
