/*
 * Base for payment API requests: each subclass passes its method name to the constructor and
 * extends buildParams. buildParams starts a fresh map with TerminalKey and Token and adds only
 * non-null values through putIfNotNull.
 */
package app.payment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApiRequest {
    /**
     * Raw HashSet shared by all instances and returned as it is by getKnownKeys; it holds DATA and
     * Receipt.
     */
    public static final HashSet KNOWN_KEYS;
    private final String method;
    private String terminalKey;
    private String token;

    static {
        KNOWN_KEYS = new HashSet(Arrays.asList(new String[]{"DATA", "Receipt"}));
    }

    ApiRequest(String method) {
        this.method = method;
    }

    public Map<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        this.putIfNotNull("TerminalKey", this.terminalKey, params);
        this.putIfNotNull("Token", this.token, params);
        return params;
    }

    public final String getMethod() {
        return this.method;
    }

    public Set<String> getKnownKeys() {
        return KNOWN_KEYS;
    }

    /**
     * A null value leaves the key absent instead of mapping it to null.
     */
    protected final void putIfNotNull(String key, Object value, Map<String, Object> params) {
        if (value != null) {
            params.put(key, value);
        }

    }

    final void setTerminalKey(String terminalKey) {
        this.terminalKey = terminalKey;
    }

    final void setToken(String token) {
        this.token = token;
    }
}
