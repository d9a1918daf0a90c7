package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate;

/**
 * The fare of an order was estimated again.
 */
public final class BusOrderReestimate {
    public final WS_OrderReestimate wsOrderReestimate;

    public BusOrderReestimate(WS_OrderReestimate wsOrderReestimate) {
        this.wsOrderReestimate = wsOrderReestimate;
    }

    public WS_OrderReestimate getWsOrderReestimate() {
        return wsOrderReestimate;
    }
}
