package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A location was sent to the server.
 */
public final class BusUPDWSSendLocation {
}
