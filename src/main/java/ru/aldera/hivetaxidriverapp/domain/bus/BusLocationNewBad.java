package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A fix failed the accuracy check.
 */
public final class BusLocationNewBad {
    public BusLocationNewBad() {
    }
}
