package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order left a list for good.
 */
public final class BusOrderClosed {
    public final long orderId;
    public final int channel;

    public BusOrderClosed(long orderId, int channel) {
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
