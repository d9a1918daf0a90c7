package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server stopped sending a list.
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
