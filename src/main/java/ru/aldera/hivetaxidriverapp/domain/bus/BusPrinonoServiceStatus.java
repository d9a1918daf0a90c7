package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The hitchhike service was switched on or off.
 */
public final class BusPrinonoServiceStatus {
    public final boolean enabled;

    public BusPrinonoServiceStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
