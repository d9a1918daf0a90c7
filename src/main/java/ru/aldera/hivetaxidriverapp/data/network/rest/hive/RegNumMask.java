package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * One registration-plate mask: its id and the mask text (e.g. "A000AA000").
 */
public final class RegNumMask {
    @SerializedName("maskId")
    public int maskId;

    @SerializedName("maskName")
    public String maskName;
}
