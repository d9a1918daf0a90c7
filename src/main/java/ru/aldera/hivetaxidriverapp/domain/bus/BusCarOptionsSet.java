package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Car.options.set was answered.
 */
public final class BusCarOptionsSet {
    public final boolean isSuccess;

    public BusCarOptionsSet(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
