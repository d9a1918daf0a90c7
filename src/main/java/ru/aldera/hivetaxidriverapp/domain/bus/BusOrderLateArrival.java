package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The late arrival was accepted.
 */
public final class BusOrderLateArrival {
}
