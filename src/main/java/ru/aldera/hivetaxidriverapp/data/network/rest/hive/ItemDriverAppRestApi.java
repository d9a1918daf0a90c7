package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * One fleet of dict/fleets. The name may carry the app id as a tag.
 */
public final class ItemDriverAppRestApi {
    @SerializedName("id")
    public Long fleetId;

    @SerializedName("name")
    public String name;
}
