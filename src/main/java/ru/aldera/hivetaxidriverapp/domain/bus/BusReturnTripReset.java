package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * ReturnTrip.reset was answered.
 */
public final class BusReturnTripReset {
    public final boolean isSuccess;

    public BusReturnTripReset(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
