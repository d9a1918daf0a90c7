/*
 * Carries the id of a closed order and its closing status on the event bus; the status is stored
 * as the plain int passed in.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order was closed: completed (5) or cancelled (6).
 */
public final class BusOrderClosed {
    public final long orderId;
    public final int status;

    public BusOrderClosed(long orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
