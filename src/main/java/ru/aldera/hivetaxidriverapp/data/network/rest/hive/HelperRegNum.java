/*
 * Gson fills result and error from the reply; a key absent from the JSON leaves its field null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of dict/car/reg-num-masks.
 */
public final class HelperRegNum {
    @SerializedName("result")
    public List<RegNumMask> result;

    @SerializedName("error")
    public HRError error;
}
