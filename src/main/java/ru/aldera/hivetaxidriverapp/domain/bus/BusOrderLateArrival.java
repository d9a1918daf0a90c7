package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server accepted the late-arrival notice.
 */
public final class BusOrderLateArrival {
    public BusOrderLateArrival() {
    }
}
