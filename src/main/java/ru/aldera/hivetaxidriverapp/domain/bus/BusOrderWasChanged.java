package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The details of an assigned order changed.
 */
public final class BusOrderWasChanged {
}
