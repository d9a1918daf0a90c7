package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;

/**
 * The driver's place in a stand queue, or null when the driver left it.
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
