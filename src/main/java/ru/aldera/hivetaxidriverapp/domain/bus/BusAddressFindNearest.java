package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * Addresses nearest to a point; requestId is the id of the request it answers.
 */
public final class BusAddressFindNearest {
    public final List<WS_Address> result;
    public final int requestId;

    public BusAddressFindNearest(List<WS_Address> result, int requestId) {
        this.result = result;
        this.requestId = requestId;
    }

    public List<WS_Address> getResult() {
        return result;
    }

    public int getRequestId() {
        return requestId;
    }
}
