/*
 * Same result/error envelope as IdResponse, but both fields are explicitly initialized to null, so
 * an absent key leaves them null.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;

public final class NullableIdResponse {
    @SerializedName("result")
    public IdResult idResult = null;

    @SerializedName("error")
    public HRError error = null;
}
