package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The vehicle inspection of a car changed its status.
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
