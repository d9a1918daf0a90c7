package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand;

/**
 * The taxi stands.
 */
public final class BusGotStandsList {
    public final List<WS_TaxiStand> list;

    public BusGotStandsList(List<WS_TaxiStand> list) {
        this.list = list;
    }

    public List<WS_TaxiStand> getList() {
        return list;
    }
}
