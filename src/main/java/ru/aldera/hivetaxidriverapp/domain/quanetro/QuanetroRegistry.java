/*
 * Keeps running taximeter sessions in a name-keyed map and writes three kinds of "QuanetroList"
 * entries: the "quanetroIds" set of names, an "I"+name entry holding the tariff wrapped in
 * SavedQuanetro, and "A"+name+key entries written by saveItemValue. The restoring constructor
 * reads these entries back to rebuild sessions, and remove2 and clear2 delete them. Call init
 * before getInstance. An instance first built through getInstance never restores and keeps locked
 * true, so create on it always returns null.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;

/**
 * Keeps running taximeters by name and mirrors each one into the "QuanetroList" preferences, so
 * saved sessions can be rebuilt at startup.
 */
public final class QuanetroRegistry {

    /**
     * Built once per process: whichever of init or getInstance runs first decides whether saved
     * sessions are restored.
     */
    private static QuanetroRegistry instance;

    /**
     * Untyped map of session name to QuanetroSession; reads cast values to QuanetroMode.
     */
    private final ConcurrentHashMap taximeters = new ConcurrentHashMap<>();
    /**
     * While true, create refuses new sessions; only the restoring constructor clears it.
     */
    private boolean locked = true;

    private QuanetroRegistry(boolean restore) {
        if (restore) {
            locked = true;
            SharedPreferences txm = App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE);
            Set<String> tid = txm.getStringSet("quanetroIds", new HashSet<>());
            // Nothing saved means nothing to restore, so the registry unlocks at once.
            if (tid.size() == 0) {
                locked = false;
                return;
            }
            // "I" + id holds the saved tariff, "A" + id + key holds the session's saved values
            for (String tkey : tid) {
                String serialized = txm.getString("I" + tkey, null);
                // A name listed in the id set but with no "I" entry is skipped.
                if (serialized == null) {
                    continue;
                }
                SavedQuanetro st = new Gson().fromJson(serialized, SavedQuanetro.class);
                String type = st.type;
                String json = st.json;
                final TariffConfig params;
                // Only "classic" entries are rebuilt; any other type gives null params and the
                // name is skipped.
                switch (type) {
                    case "classic":
                        params = new Gson().fromJson(json, TariffConfig.class);
                        params.initCurves();
                        break;
                    default:
                        params = null;
                }
                if (params == null) {
                    continue;
                }
                QuanetroSession taxi = new QuanetroSession(params);
                taxi.name = tkey;
                String prefix = "A" + tkey;
                // Every preference key is scanned, and the prefix is stripped to get the item key,
                // e.g. name "t1" and key "At1fare" give restoreState("fare", value).
                for (String k : txm.getAll().keySet()) {
                    if (!k.startsWith(prefix)) {
                        continue;
                    }
                    taxi.restoreState(k.substring(prefix.length()), txm.getString(k, null));
                }
                // Resumes only after all saved values have been restored into the session.
                taxi.resume();
                taximeters.put(taxi.name, taxi);
                // Unlocks after the first restored session; if every saved name is skipped, locked
                // stays true.
                locked = false;
            }
        }
    }

    public static void init() {
        if (instance == null) {
            instance = new QuanetroRegistry(true);
        }
    }

    public static QuanetroRegistry getInstance() {
        if (instance == null) {
            instance = new QuanetroRegistry(false);
        }
        return instance;
    }

    /**
     * Stops every session and removes its saved entries one by one; the closing clear then wipes
     * the whole file anyway.
     */
    public synchronized void clear2() {
        Object[] taxis = taximeters.values().toArray();
        for (Object t : taxis) {
            String name = ((QuanetroMode) t).name;
            ((QuanetroMode) t).stop();
            SharedPreferences txm = App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE);
            Set<String> tid = txm.getStringSet("quanetroIds", new HashSet<>());
            tid.remove(name);
            SharedPreferences.Editor e = txm.edit().putStringSet("quanetroIds", tid).remove("I" + name);
            String prefix = "A" + name;
            for (String k : txm.getAll().keySet()) {
                if (k.startsWith(prefix)) {
                    e.remove(k);
                    break;
                }
            }
            e.apply();
        }
        taximeters.clear();
        // Also drops entries for names that were never in the map.
        App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Does nothing for null or unknown names, so saved entries are removed only for sessions held
     * in memory.
     */
    public synchronized void remove2(String name) {
        if (name == null || !taximeters.containsKey(name)) {
            return;
        }
        QuanetroMode quanetroMode = (QuanetroMode) taximeters.remove(name);
        if (quanetroMode != null) {
            quanetroMode.stop();
        }
        SharedPreferences txm = App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE);
        Set<String> stringSet = txm.getStringSet("quanetroIds", new HashSet<>());
        // Works on a copy because the set returned by getStringSet must not be modified in place.
        Set<String> strings = new HashSet<>(stringSet);
        strings.remove(name);
        SharedPreferences.Editor e = txm.edit().putStringSet("quanetroIds", strings).remove("I" + name);
        String prefix = "A" + name;
        // Removes every value key for this name so a later session with the same name starts
        // empty.
        for (String k : txm.getAll().keySet()) {
            if (k.startsWith(prefix)) {
                e.remove(k);
            }
        }
        e.apply();
    }

    /**
     * Writes "A"+taxiId+itemKey, the same key layout the restoring constructor splits back into an
     * item key.
     */
    synchronized void saveItemValue(String taxiId, String itemKey, String value) {
        SharedPreferences txm = App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE);
        txm.edit().putString("A" + taxiId + itemKey, value).apply();
    }

    /**
     * Returns null while locked or when the name is taken; params are cast to TariffConfig, so any
     * other TariffParams type throws ClassCastException.
     */
    public synchronized QuanetroMode create(String name, TariffParams params) {
        if (locked || taximeters.containsKey(name)) {
            return null;
        }
        QuanetroSession taxi = new QuanetroSession((TariffConfig) params);
        taxi.name = name;
        taximeters.put(name, taxi);

        SharedPreferences txm = App.instance.getComponent().getContext().getSharedPreferences("QuanetroList", Context.MODE_PRIVATE);
        Set<String> tid = new HashSet<>(txm.getStringSet("quanetroIds", new HashSet<>()));
        tid.add(name);
        SavedQuanetro st = new SavedQuanetro(params);
        // The id set and the tariff entry go in one edit, so restore finds the name and its tariff
        // written together.
        txm.edit().putStringSet("quanetroIds", tid).putString("I" + name, new Gson().toJson(st)).apply();
        return taxi;
    }

    public synchronized QuanetroMode get(String name) {
        return (QuanetroMode)taximeters.get(name);
    }
	
	public boolean isUnlocked() {
        return !locked;
    }
}
