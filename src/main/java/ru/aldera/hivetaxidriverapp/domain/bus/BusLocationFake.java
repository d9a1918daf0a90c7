package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A fix came from a mock provider.
 */
public final class BusLocationFake {
    public BusLocationFake() {
    }
}
