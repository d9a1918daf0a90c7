package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server settings were replaced; false when there are none.
 */
public final class BusUpdateSessionConfig {
    public final boolean hasConfig;

    public BusUpdateSessionConfig(boolean hasConfig) {
        this.hasConfig = hasConfig;
    }

    public boolean getHasConfig() {
        return hasConfig;
    }
}
