package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The passenger of an assigned order is coming out.
 */
public final class BusPassengerIsComing {
    public final long orderId;

    public BusPassengerIsComing(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
