package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order list was unsubscribed.
 */
public final class BusOrderViewUnapply {
    public final int channel;

    public BusOrderViewUnapply(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
