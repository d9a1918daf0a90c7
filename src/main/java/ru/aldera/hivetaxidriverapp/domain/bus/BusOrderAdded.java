package ru.aldera.hivetaxidriverapp.domain.bus;

import app.driver.settings.RideState;

/**
 * An order came into a list (channel 0 current, 1 preorders, 2 assigned).
 */
public final class BusOrderAdded {
    public final RideState order;
    public final int channel;

    public BusOrderAdded(RideState order, int channel) {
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
