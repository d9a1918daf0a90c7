package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * Error object of the driver-app REST replies. The code comes as text (e.g. "-40833").
 */
public final class HRError {
    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;
}
