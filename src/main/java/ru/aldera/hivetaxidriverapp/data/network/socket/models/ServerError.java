package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

/**
 * A JSON-RPC error: code, message and optional data. time is set when the app logs the error locally.
 */
public final class ServerError {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public JsonElement data;
    @SerializedName("time")
    public Long time;
}
