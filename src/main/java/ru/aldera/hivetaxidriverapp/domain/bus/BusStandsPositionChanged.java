package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;

/**
 * The driver's place in a stand's queue, or null when out of every queue.
 */
public final class BusStandsPositionChanged {
    public final WS_StandsPosition standsPosition;

    public BusStandsPositionChanged(WS_StandsPosition standsPosition) {
        this.standsPosition = standsPosition;
    }

    public WS_StandsPosition getStandsPosition() {
        return standsPosition;
    }
}
