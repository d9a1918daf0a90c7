package ru.aldera.hivetaxidriverapp.domain.bus;

import android.location.Location;

/**
 * Every fix the monitor receives, before it is checked; null when there is none.
 */
public final class BusLocationNew {
    public final Location location;

    public BusLocationNew(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
