package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;

/**
 * The plans the driver may activate.
 */
public final class BusPritaRexList {
    public final List<WS_DriverPlanInfo> result;

    public BusPritaRexList(List<WS_DriverPlanInfo> result) {
        this.result = result;
    }

    public List<WS_DriverPlanInfo> getResult() {
        return result;
    }
}
