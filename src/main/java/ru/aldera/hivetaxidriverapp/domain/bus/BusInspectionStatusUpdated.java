/*
 * Carries a car's id and its new inspection status text on the event bus; both final fields are
 * set once in the constructor.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The inspection status of a car changed.
 */
public final class BusInspectionStatusUpdated {
    public final long carId;
    public final String status;

    public BusInspectionStatusUpdated(long carId, String status) {
        this.carId = carId;
        this.status = status;
    }

    public long getCarId() {
        return carId;
    }

    public String getStatus() {
        return status;
    }
}
