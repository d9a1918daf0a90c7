package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/register with confirmationType (a call requested); only the error is read.
 */
public final class HRCallLoginResult {
    @SerializedName("error")
    public HRError error;
}
