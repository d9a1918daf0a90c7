package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** The error of a socket reply: code, message and optional data; time is when it came. */
public final class ServerError {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public JsonElement data;

    /** Local time the error was received (not sent by the server). */
    public transient Long time;
}
