package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The order was taken.
 */
public final class BusOrderTryTake {
}
