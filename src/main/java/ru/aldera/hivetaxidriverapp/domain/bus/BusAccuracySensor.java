package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The accuracy of the motion sensor changed (a SensorManager.SENSOR_STATUS_* value).
 */
public final class BusAccuracySensor {
    public final int accuracy;

    public BusAccuracySensor(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getAccuracy() {
        return accuracy;
    }
}
