package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order in progress has come near its drop-off point.
 */
public final class BusSuggestDischarging {
    public final long orderId;

    public BusSuggestDischarging(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
