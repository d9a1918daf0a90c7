package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;

/**
 * The server changed options of the car: the ids of the options concerned.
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
