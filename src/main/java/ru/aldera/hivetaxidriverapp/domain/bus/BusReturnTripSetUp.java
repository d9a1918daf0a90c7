package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * ReturnTrip.setUp was answered.
 */
public final class BusReturnTripSetUp {
    public final boolean isSuccess;

    public BusReturnTripSetUp(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
