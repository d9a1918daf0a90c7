/*
 * Envelope whose result key holds a JSON array of OptionItem objects and whose error key holds an
 * HRError.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;

public final class OptionsListResponse {
    @SerializedName("result")
    public List<OptionItem> options;

    @SerializedName("error")
    public HRError error;
}
