package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The free ride was created.
 */
public final class BusOrdersSubmit {
    public BusOrdersSubmit() {
    }
}
