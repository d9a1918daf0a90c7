/*
 * Holds the identity and secret strings that Gson maps from the JSON keys of the same names.
 */
package network.dto;

import com.google.gson.annotations.SerializedName;

public final class CredentialsDto {
    @SerializedName("identity")
    public String identity;

    @SerializedName("secret")
    public String secret;
}
