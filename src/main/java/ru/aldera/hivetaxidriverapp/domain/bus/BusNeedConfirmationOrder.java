package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order waiting for the passenger has run out of waiting time.
 */
public final class BusNeedConfirmationOrder {
    public final long orderId;

    public BusNeedConfirmationOrder(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
