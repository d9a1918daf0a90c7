/*
 * Carries the removed order's id and the int channel of the list it left; the event holds only the
 * id, not the order itself.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order left a list.
 */
public final class BusOrderRemoved {
    public final long orderId;
    public final int channel;

    public BusOrderRemoved(long orderId, int channel) {
        this.orderId = orderId;
        this.channel = channel;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getChannel() {
        return channel;
    }
}
