/*
 * Gson holder for the car id that comes with a started shift.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Params of onShiftStarted.
 */
public final class WS_Shift {
    /**
     * Primitive, so a missing key reads 0.
     */
    @SerializedName("carId")
    public long carId;
}
