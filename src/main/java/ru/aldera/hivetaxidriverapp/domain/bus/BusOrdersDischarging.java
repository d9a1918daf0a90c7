package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The discharging mode of an order was set.
 */
public final class BusOrdersDischarging {
    public final long orderId;
    public final boolean isDischarging;

    public BusOrdersDischarging(long orderId, boolean isDischarging) {
        this.orderId = orderId;
        this.isDischarging = isDischarging;
    }

    public long getOrderId() {
        return orderId;
    }
}
