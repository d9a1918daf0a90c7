package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The reply to setting up the return trip.
 */
public final class BusReturnTripSetUp {
    public final boolean isSuccess;

    public BusReturnTripSetUp(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
