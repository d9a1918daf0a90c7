/*
 * Carries the stands on the event bus; the concrete ArrayList is kept as given, and the getter
 * returns that same instance.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.ArrayList;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand;

/**
 * The taxi stands.
 */
public final class BusGotStandsList {
    public final ArrayList<WS_TaxiStand> list;

    public BusGotStandsList(ArrayList<WS_TaxiStand> list) {
        this.list = list;
    }

    public ArrayList<WS_TaxiStand> getList() {
        return list;
    }
}
