package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The discharging mode of an order was set.
 */
public final class BusOrdersDischarging {
    public final Long orderId;
    public final Boolean isDischarging;

    public BusOrdersDischarging(Long orderId, Boolean isDischarging) {
        this.orderId = orderId;
        this.isDischarging = isDischarging;
    }

    public Long getOrderId() {
        return orderId;
    }
}
