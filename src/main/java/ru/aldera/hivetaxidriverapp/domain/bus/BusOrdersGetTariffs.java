package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;

/**
 * The client tariffs for own orders.
 */
public final class BusOrdersGetTariffs {
    public final List<WS_ClientTariff> result;

    public BusOrdersGetTariffs(List<WS_ClientTariff> result) {
        this.result = result;
    }

    public List<WS_ClientTariff> getResult() {
        return result;
    }
}
