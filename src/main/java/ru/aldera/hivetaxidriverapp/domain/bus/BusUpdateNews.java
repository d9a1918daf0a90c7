package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * New fleet news arrived.
 */
public final class BusUpdateNews {
    public BusUpdateNews() {
    }
}
