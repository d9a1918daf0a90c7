package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver moves away from the pickup address of an order at stage 3.
 */
public final class BusLeaveSubmissionAddress {
    public final long orderId;

    public BusLeaveSubmissionAddress(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
