package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Orders completed offline should be sent now.
 */
public final class BusCheckCompletedOrders {
    public BusCheckCompletedOrders() {
    }
}
