/*
 * Gson fills both fields from the JSON keys named in the annotations, so whichever key is absent
 * leaves its field null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/verify: the driver's credentials, or an error.
 */
public final class HRDirectLoginResult {
    @SerializedName("result")
    public Credentials result;

    @SerializedName("error")
    public HRError error;

    /**
     * identity, owner and secret together are the driver's credentials from profile/verify.
     */
    public static final class Credentials {
        @SerializedName("identity")
        public String identity;

        @SerializedName("owner")
        public String owner;

        @SerializedName("secret")
        public String secret;
    }
}
