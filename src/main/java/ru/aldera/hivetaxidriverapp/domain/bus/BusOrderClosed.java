package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order was closed on the server.
 */
public final class BusOrderClosed {
    public final long orderId;

    public BusOrderClosed(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
