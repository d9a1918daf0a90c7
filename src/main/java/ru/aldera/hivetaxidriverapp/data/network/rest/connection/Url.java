package ru.aldera.hivetaxidriverapp.data.network.rest.connection;

import com.google.gson.annotations.SerializedName;

/**
 * One local host ("host[:port]"); a higher prio is tried first.
 */
public final class Url {
    @SerializedName("url")
    public String url;

    @SerializedName("prio")
    public int prio;
}
