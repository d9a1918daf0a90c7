package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The session configuration was received; true when it changed.
 */
public final class BusUpdateSessionConfig {
    public final boolean isChanged;

    public BusUpdateSessionConfig(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
