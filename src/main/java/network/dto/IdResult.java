/*
 * Maps the JSON id key to recordId. Gson leaves it 0 when the key is absent.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

public final class IdResult {
    @SerializedName("id")
    public int recordId;
}
