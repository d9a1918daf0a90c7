package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server accepted the completion of an order.
 */
public final class BusOrderCompleted {
    public final Long orderId;

    public BusOrderCompleted(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOrderId() {
        return orderId;
    }
}
