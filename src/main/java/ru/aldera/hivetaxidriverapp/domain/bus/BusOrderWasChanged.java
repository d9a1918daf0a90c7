package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An assigned order was changed by the dispatcher.
 */
public final class BusOrderWasChanged {
    public BusOrderWasChanged() {
    }
}
