package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A shift cannot begin while the vehicle inspection is in progress.
 */
public final class BusInspectionInProgress {
    public final String message;

    public BusInspectionInProgress(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
