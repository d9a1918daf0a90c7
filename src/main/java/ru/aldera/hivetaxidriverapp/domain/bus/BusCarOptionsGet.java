package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOptionsGet;

/**
 * The options of the current car (null on a reply without them).
 */
public final class BusCarOptionsGet {
    public final List<WS_CarOptionsGet.Option> options;

    public BusCarOptionsGet(List<WS_CarOptionsGet.Option> options) {
        this.options = options;
    }

    public List<WS_CarOptionsGet.Option> getOptions() {
        return options;
    }
}
