package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order list was filled anew (isInitialized) or had orders added or removed.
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
