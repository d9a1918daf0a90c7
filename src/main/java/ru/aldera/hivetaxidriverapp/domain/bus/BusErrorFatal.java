package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The session cannot go on.
 */
public final class BusErrorFatal {
    public BusErrorFatal() {
    }
}
