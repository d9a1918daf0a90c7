package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Time to send the position to the server.
 */
public final class BusUPDWSSendLocation {
    public BusUPDWSSendLocation() {
    }
}
