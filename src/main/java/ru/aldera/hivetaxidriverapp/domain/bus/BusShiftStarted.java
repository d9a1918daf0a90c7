package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The shift began.
 */
public final class BusShiftStarted {
}
