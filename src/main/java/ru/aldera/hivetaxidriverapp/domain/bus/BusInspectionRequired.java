package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A shift cannot begin before a vehicle inspection of this car.
 */
public final class BusInspectionRequired {
    public final long carId;

    public BusInspectionRequired(long carId) {
        this.carId = carId;
    }

    public long getCarId() {
        return carId;
    }
}
