package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo;

/**
 * The legs of a route.
 */
public final class BusResultWSAddressGetRoute {
    public final List<WS_RoutePartInfo> result;

    public BusResultWSAddressGetRoute(List<WS_RoutePartInfo> result) {
        this.result = result;
    }

    public List<WS_RoutePartInfo> getResult() {
        return result;
    }
}
