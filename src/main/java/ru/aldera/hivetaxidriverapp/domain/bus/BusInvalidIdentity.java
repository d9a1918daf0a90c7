package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The stored identity was rejected.
 */
public final class BusInvalidIdentity {
    public BusInvalidIdentity() {
    }
}
