package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;

/**
 * The server changed the car's options: the ids of those now off.
 */
public final class BusCarOptionsUpdated {
    public final List<Long> options;

    public BusCarOptionsUpdated(List<Long> options) {
        this.options = options;
    }

    public List<Long> getOptions() {
        return options;
    }
}
