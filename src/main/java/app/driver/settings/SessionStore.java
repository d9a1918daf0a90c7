package app.driver.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SessionStore {

    public static final class ListPayload {
        /**
         * Gson reads and writes this field under the JSON key "list".
         */
        @SerializedName("list")
        public ArrayList<String> items;
    }

    private final SharedPreferences prefs;
    private final Context context;

    public SessionStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", 0);
    }

    public boolean isLoggedIn() {
        // Login state depends only on identity. Secret and token are not checked.
        return prefs.getString("identity", null) != null;
    }

    public String getIdentity() { return prefs.getString("identity", null); }

    public void setIdentity(String value) { prefs.edit().putString("identity", value).apply(); }

    public String getSecret() { return prefs.getString("secret", null); }

    public void setSecret(String value) { prefs.edit().putString("secret", value).apply(); }

    public String getToken() { return prefs.getString("ThisToken", null); }

    public void setToken(String value) { prefs.edit().putString("ThisToken", value).apply(); }

    public void saveToken(String value) { setToken(value); }

    public Long getOnBehalfWorkerId() {
        // A stored or absent 0 reads as null, so 0 cannot serve as a worker id.
        long id = prefs.getLong("OnBehalfWorkerId", 0);
        return id == 0 ? null : id;
    }

    public void setOnBehalfWorkerId(long value) {
        prefs.edit().putLong("OnBehalfWorkerId", value).apply();
    }

    public String getOther() {
        return prefs.getString("other", "worker");
    }

    public void setOther(String value) {
        prefs.edit().putString("other", value).apply();
    }

    // The names the session's callers use: the owner ("worker") and the signing key (the secret).
    public String getOwner() { return getOther(); }

    public void setOwner(String value) { setOther(value); }

    public String getSignKey() { return getSecret(); }

    public void clearIdentity() { clearSession(); }

    public boolean hasOtherOrganizations() {
        return prefs.getBoolean("isHaveOtherOrganizations", true);
    }

    public void setHasOtherOrganizations(boolean value) {
        prefs.edit().putBoolean("isHaveOtherOrganizations", value).apply();
    }

    public String getDriverPin() {
        return prefs.getString("driverPin", "");
    }

    public void setDriverPin(String value) {
        prefs.edit().putString("driverPin", value).apply();
    }

    public void clearSession() {
        // Removes identity, secret and other, plus two keys that are not read here. The token,
        // worker id, PIN and organizations flag survive.
        Freshchat.resetUser(context);
        prefs.edit().remove("identity").remove("secret").remove("other").remove("organizationPackage").remove("LOCAL_SERVERS").apply();
    }

    public void clearAllData() {
        Freshchat.resetUser(context);

        // Wipes this whole store and also the separate "loginActivity" store.
        prefs.edit().clear().apply();

        SharedPreferences prefsLoginActivity = context.getSharedPreferences("loginActivity", 0);

        prefsLoginActivity.edit().clear().apply();
    }
}
