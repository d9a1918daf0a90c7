/*
 * Handles the loss of a stands position. The driver state's standsPosition is reset, and then
 * BusStandsPositionChanged is posted with null instead of position data.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged;

public final class WSMethodStandsPositionGone extends WSMessage {
    @Override
    public void handle() {
        super.handle();
        App.instance.getComponent().getDriverState().standsPosition.reset();
        App.instance.getComponent().getBus().post(new BusStandsPositionChanged(null));
    }
}
