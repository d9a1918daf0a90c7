package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Posted once a second by the order tracker.
 */
public final class BusUPDSeconds {
    public BusUPDSeconds() {
    }
}
