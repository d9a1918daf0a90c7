package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The shift ended.
 */
public final class BusShiftEnded {
}
