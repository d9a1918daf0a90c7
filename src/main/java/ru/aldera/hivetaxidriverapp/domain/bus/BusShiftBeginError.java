package ru.aldera.hivetaxidriverapp.domain.bus;

import com.google.gson.JsonElement;

/**
 * The shift could not begin: message and data {cause, comment}.
 */
public final class BusShiftBeginError {
    public final String message;
    public final JsonElement data;

    public BusShiftBeginError(String message, JsonElement data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
