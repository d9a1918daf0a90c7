package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server requires a newer app version.
 */
public final class BusForceUpdateApp {
    public BusForceUpdateApp() {
    }
}
