package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The shift started.
 */
public final class BusShiftStarted {
    public BusShiftStarted() {
    }
}
