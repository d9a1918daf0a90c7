package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/register (SMS code requested); only the error is read.
 */
public final class HRLoginResult {
    @SerializedName("error")
    public HRError error;
}
