package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Orders.submit was answered.
 */
public final class BusOrdersSubmit {
}
