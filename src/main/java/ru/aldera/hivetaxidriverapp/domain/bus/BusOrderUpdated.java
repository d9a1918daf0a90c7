/*
 * Carries the changed order's full RideState and the channel of its list, unlike BusOrderRemoved,
 * which holds only an id.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import app.driver.settings.RideState;

/**
 * An order in a list changed.
 */
public final class BusOrderUpdated {
    public final RideState order;
    public final int channel;

    public BusOrderUpdated(RideState order, int channel) {
        this.order = order;
        this.channel = channel;
    }

    public RideState getOrder() {
        return order;
    }

    public int getChannel() {
        return channel;
    }
}
