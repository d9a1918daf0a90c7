package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The active plan was closed.
 */
public final class BusPritaRexDeactivated {
}
