package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The session could not be built (e.g. no stored identity).
 */
public final class BusErrorFatal {
}
