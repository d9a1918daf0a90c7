package ru.aldera.hivetaxidriverapp.data.network.rest.connection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the central server's settings/connection: the organization's local hosts.
 */
public final class CentralConnectionsResult {
    @SerializedName("urls")
    public List<Url> urls;
}
