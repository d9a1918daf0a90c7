package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server logged the driver out.
 */
public final class BusOnLogOut {
    public BusOnLogOut() {
    }
}
