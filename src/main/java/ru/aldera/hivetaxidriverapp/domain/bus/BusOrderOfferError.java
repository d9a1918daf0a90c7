package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The offer could not be accepted.
 */
public final class BusOrderOfferError {
    public final int code;
    public final String message;

    public BusOrderOfferError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
