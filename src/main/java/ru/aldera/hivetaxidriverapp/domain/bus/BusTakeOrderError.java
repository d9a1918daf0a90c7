package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The order could not be taken.
 */
public final class BusTakeOrderError {
    public final String message;

    public BusTakeOrderError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
