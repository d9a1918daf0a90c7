package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A plan was activated: the activation id.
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
