package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The reply to activating a driver plan.
 */
public final class BusPritaRexActivate {
    public final String result;

    public BusPritaRexActivate(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
