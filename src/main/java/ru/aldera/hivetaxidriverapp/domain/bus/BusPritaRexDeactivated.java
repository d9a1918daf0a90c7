package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver plan was deactivated.
 */
public final class BusPritaRexDeactivated {
    public BusPritaRexDeactivated() {
    }
}
