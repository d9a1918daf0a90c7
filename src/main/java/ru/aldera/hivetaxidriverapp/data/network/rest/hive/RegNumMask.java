package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * One registration-plate mask: its id and the mask text (e.g. "A000AA000").
 */
public final class RegNumMask {
    @SerializedName("id")
    public int maskId;

    @SerializedName("mask")
    public String maskName;
}
