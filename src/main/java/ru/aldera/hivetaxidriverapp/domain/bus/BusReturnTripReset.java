package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The reply to clearing the return trip.
 */
public final class BusReturnTripReset {
    public final boolean isSuccess;

    public BusReturnTripReset(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
