package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A list of orders changed; isInitialized is true for its first full content.
 */
public final class BusOrdersListChanged {
    public final int channel;
    public final boolean isInitialized;

    public BusOrdersListChanged(int channel, boolean isInitialized) {
        this.channel = channel;
        this.isInitialized = isInitialized;
    }

    public int getChannel() {
        return channel;
    }
}
