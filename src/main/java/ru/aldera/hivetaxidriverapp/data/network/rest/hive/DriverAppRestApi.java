package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of dict/fleets: the fleets a new driver can register in.
 */
public final class DriverAppRestApi {
    @SerializedName("result")
    public List<ItemDriverAppRestApi> result;

    @SerializedName("error")
    public HRError error;
}
