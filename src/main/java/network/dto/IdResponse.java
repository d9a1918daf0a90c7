/*
 * Envelope whose result key maps to IdResult and error key to HRError. Either may stay null.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;

public final class IdResponse {
    @SerializedName("result")
    public IdResult idResult;

    @SerializedName("error")
    public HRError error;
}
