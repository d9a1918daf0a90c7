/*
 * Envelope whose result key maps to CredentialsDto and error key to HRError. Gson leaves a field
 * null when its key is absent.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;

public final class CredentialsResponse {
    @SerializedName("result")
    public CredentialsDto credentials;

    @SerializedName("error")
    public HRError error;
}
