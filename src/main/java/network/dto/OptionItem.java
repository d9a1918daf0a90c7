/*
 * One id/value pair from an options list. Gson maps id to optionId.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

public final class OptionItem {
    @SerializedName("id")
    public int optionId;

    @SerializedName("value")
    public String value;
}
