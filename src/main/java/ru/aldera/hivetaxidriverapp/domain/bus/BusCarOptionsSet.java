package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The reply to a change of a car option.
 */
public final class BusCarOptionsSet {
    public final boolean isSuccess;

    public BusCarOptionsSet(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
