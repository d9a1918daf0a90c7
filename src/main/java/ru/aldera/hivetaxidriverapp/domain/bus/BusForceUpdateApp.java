package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server refuses this app version.
 */
public final class BusForceUpdateApp {
}
