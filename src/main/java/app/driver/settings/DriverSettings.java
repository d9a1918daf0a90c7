/*
 * Wraps a private SharedPreferences file with typed getters and setters for a driver's app
 * settings: navigator, map, geolocation mode, theme and screen, text size, locale, orders sort and
 * the radar filter templates. The constructor migrates stored keys before any getter runs, so
 * every instance sees the migrated theme and sort values. The radar model is parsed lazily from a
 * JSON string and cached in radarCache, and saveRadarModel both replaces that cache and writes the
 * JSON back. Alias methods forward to the main getters and setters, and isRegistered and
 * getVehicleType read the session store's preferences file instead of this one.
 */
package app.driver.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import config.Constants;
import app.common.LocaleData;
import app.navigation.NavigatorLauncher;
import radar.NewsFilter;
import radar.NewsFilter.FilterSettings;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriverSettings {

    /**
     * Captured once, from the default locale at construction; getLocale returns it when the stored
     * locale config is "sys", so a later device locale change is not seen by this instance.
     */
    public final String language = Locale.getDefault().getLanguage();

    public String label;

    private final Context context;
    private final SharedPreferences prefs;

    private NewsFilter radarCache;

    public DriverSettings(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("preferences_drivers", 0);

        // One-time migrations of previously stored settings
        if (getNaviVersion() == 11) {
            // Calling getNaviVersion here also stores a default navigator index on a first run,
            // before this check; a stored index of 11 is reset to 0.
            prefs.edit().putInt("driversNaviVER1", 0).apply();
        }

        // Guarded by its own flag, so it runs once per preferences file: any earlier sort choice
        // is dropped and replaced by the first entry of Constants.sortModes, and both edits apply
        // in order on the same prefs object.
        if (!prefs.getBoolean("is_orders_sort_migrated", false)) {
            prefs.edit().remove("currentOrdersListSort").putBoolean("is_orders_sort_migrated", true).apply();

            prefs.edit().putString("currentOrdersListSort", Constants.sortModes[0]).apply();
        }

        // True until the theme migration flag is stored, which happens in the same edit below, so
        // this block runs once per file, or again after clearPreferences wipes the flag.
        final boolean firstLaunch = !prefs.getBoolean("is_ui_theme_migrated", false);
        if (firstLaunch) {
            // Stored 0 becomes 1 and any other value becomes 2, e.g. 0 → 1, 1 → 2, 2 → 2; with
            // nothing stored the default 1 also becomes 2. Setting is_ui_theme_fixed here keeps
            // the second block from running.
            final int themeScreenItem = prefs.getInt("theme_drivers_screen_item", 1);

            prefs
                .edit()
                .putBoolean("is_ui_theme_fixed", true)
                .putBoolean("is_ui_theme_migrated", true)
                .putInt("theme_drivers_screen_item", (themeScreenItem == 0) ? 1 : 2)
                .apply();
        }

        final boolean isThemeFixed = prefs.getBoolean("is_ui_theme_fixed", false);
        // When the migration flag exists but the fixed flag does not, the theme is reset to 1 once
        // and the fixed flag stored, so this also runs only once.
        if (!firstLaunch && !isThemeFixed) {
            prefs
                .edit()
                .putBoolean("is_ui_theme_fixed", true)
                .putInt("theme_drivers_screen_item", 1)
                .apply();
        }
    }

    /**
     * Builds three default templates named after the localized template name with №1 to №3, wraps
     * them in a disabled model and persists it at once through saveRadarModel, which also fills
     * radarCache. Each id is a random UUID's high 64 bits masked with Long.MAX_VALUE, clearing the
     * sign bit so ids are non-negative.
     */
    private NewsFilter createDefaultRadarModel() {
        List<FilterSettings> list = new ArrayList<>();

        // Argument order, as getRadarModel reads it back: id, name, selected, min-cost enabled,
        // min cost, radius enabled, radius, payment-type enabled, payment type. Template №1 is
        // therefore selected, min cost 0 enabled, radius 0.5 enabled, payment filter on for cash.
        list.add(new FilterSettings((UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE), context.getString(R.string.radar_template_name) + " №1", true, true, 0, true, 0.5, true, "cash"));
        list.add(new FilterSettings((UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE), context.getString(R.string.radar_template_name) + " №2", false, false, 250, false, 2.5, true, "cashless"));
        list.add(new FilterSettings((UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE), context.getString(R.string.radar_template_name) + " №3", false, true, 300, true, 1.0, false, "cash"));

        final NewsFilter radarModel = new NewsFilter(list, false);

        saveRadarModel(radarModel);

        return radarModel;
    }

    @NotNull
    public String[] getGeolocationOptions() {
        // Order matches the mode numbers getGeolocationName uses: 0 GPS, 1 Google, 2 auto.
        return new String[] {
            context.getString(R.string.view_geolocation_settings_gps),
            context.getString(R.string.view_geolocation_settings_google),
            context.getString(R.string.view_geolocation_settings_auto)
        };
    }

    @NotNull
    public List<AppInfo> getNaviList() {
        // Names and ids are parallel resource arrays walked by the same index, so ids must be at
        // least as long as names; each AppInfo keeps that index, the same one stored as the
        // navigator version.
        String[] names  = context.getResources().getStringArray(R.array.navilist);
        String[] values = context.getResources().getStringArray(R.array.navilistId);
        List<AppInfo> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            boolean installed = NavigatorLauncher.isAppInstalled(values[i]);
            list.add(new AppInfo(i, values[i], names[i], installed));
        }
        return list;
    }

    @NotNull
    public String getGeolocationName() {
        // An unknown stored mode shows the auto label, as does the default 2.
        switch (getGeolocationMode()) {
            case 0:
                return context.getString(R.string.view_geolocation_settings_gps);
            case 1:
                return context.getString(R.string.view_geolocation_settings_google);
            case 2:
            default:
                return context.getString(R.string.view_geolocation_settings_auto);
        }
    }

    /**
     * Maps the stored map name to its position by checking the first two entries of
     * Constants.mapNames; a name not found there gives 0.
     */
    public int getSelectedMapIndex() {
        final String[] configList = Constants.mapNames;
        String id = prefs.getString("selected_map", configList[0]);
        for (int i = 0; i < 2; i++) {
            if (configList[i].equals(id)) {
                return i;
            }
        }
        return 0;
    }

    @NotNull
    public String getSelectedMap() {
        // Same lookup as getSelectedMapIndex but returns the name, so any stored value outside the
        // first two entries comes back as the first configured map.
        final String[] configList = Constants.mapNames;
        String id = prefs.getString("selected_map", configList[0]);
        for (int i = 0; i < 2; i++) {
            if (configList[i].equals(id)) {
                return id;
            }
        }
        return configList[0];
    }

    @NotNull
    public AppInfo getSelectedNavi() {
        // May write a default index on first use. The index addresses both arrays, so it must be
        // below their length; if that navigator is not installed, entry 0 is returned with its own
        // installed state.
        final int naviVersion = getNaviVersion();
        String[] names = context.getResources().getStringArray(R.array.navilist);
        String[] values = context.getResources().getStringArray(R.array.navilistId);
        if (NavigatorLauncher.isAppInstalled(values[naviVersion])) {
            return new AppInfo(naviVersion, values[naviVersion], names[naviVersion], true);
        }
        return new AppInfo(0, values[0], names[0], NavigatorLauncher.isAppInstalled(values[0]));

    }

    public String[] getSupportedLocales() {
        final String[] locales = Constants.locales;
        // Scans the first 12 entries for the "sys" pseudo-locale and returns a copy without it, so
        // Constants.locales needs 12 entries unless "sys" appears earlier; when absent the array
        // itself is returned.
        for (int i = 0; i < 12; i++) {
            if ("sys".equals(locales[i])) {
                List<String> list = new ArrayList<>(Arrays.asList(locales));
                list.remove(i);
                return list.toArray(new String[list.size()]);
            }
        }
        return locales;
    }

    private String getPreferredLanguageCode() {
        final String[] supportedLocales = getSupportedLocales();

        // The first supported locale is the default language, except that "iq" maps to "en" and
        // "bl" to "be".
        String defaultLanguage = supportedLocales[0];

        if ("iq".equals(supportedLocales[0])) {
            defaultLanguage = "en";
        } else if ("bl".equals(supportedLocales[0])) {
            defaultLanguage = "be";
        }

        return defaultLanguage;
    }

    @NotNull
    public String getLocaleConfig() {
        // Returns the raw stored value, which may still be "sys"; getLocale is the method that
        // resolves it.
        return prefs.getString("locale_config", getPreferredLanguageCode());
    }

    @NotNull
    public String getLocale() {
        // "sys" resolves to the captured device language without a support check; a code
        // LocaleData supports is returned as is; anything else becomes "en".
        String locale = prefs.getString("locale_config", getPreferredLanguageCode());

        if (locale.equals("sys")) {
            return this.language;
        }

        if (LocaleData.isSupportedLanguage(locale)) {
            return locale;
        }

        return "en";
    }

    /** Package id of the navigator last used for a route. */
    public String naviId;

    // The names other callers use for the settings above.
    public String getSelectedMapName() {
        return getSelectedMap();
    }

    public String getOrdersSortType() {
        return getOrdersListSort();
    }

    public String getLocaleSettingsConfig() {
        return getLocaleConfig();
    }

    public void setLocaleSettingsConfig(String code) {
        setLocaleConfig(code);
    }

    public String getSelectedGeolocationName() {
        return getGeolocationName();
    }

    public String getCurrentLanguageAcronym() {
        return getLocale();
    }

    public void setIsShowBoxOrder(boolean value) {
        setShowBoxOrder(value);
    }

    public int getNaviIndex() {
        return getNaviVersion();
    }

    /**
     * Returns the same cached object as getRadarModel, so changes made through one are seen
     * through the other.
     */
    public NewsFilter getNewsFilter() {
        return getRadarModel();
    }

    public NewsFilter getFilter() {
        return getRadarModel();
    }

    public String getOrdering() {
        return getOrdersListSort();
    }

    public void setFcmToken(String token) {
        // Stored in this settings file, not in the session store.
        prefs.edit().putString("fcmToken", token).apply();
    }

    public int getNaviVersion() {
        // -1 marks "never stored". The first read looks up a fixed navigator package in navilistId
        // and stores its index, or 0 if the package is not listed; later calls return the stored
        // value without scanning.
        int version = prefs.getInt("driversNaviVER1", -1);
        if (version == -1) {
            String[] values = context.getResources().getStringArray(R.array.navilistId);
            for (int i = 0; i < values.length;i++) {
                if ("ru.yandex.yandexnavi".equals(values[i])) {
                    version = i;
                    prefs
                        .edit()
                        .putInt("driversNaviVER1", version)
                        .apply();
                    return version;
                }
            }
            version = 0;
            prefs
                .edit()
                .putInt("driversNaviVER1", version)
                .apply();
        }
        return version;
    }

    public String getOrdersListSort() {
        return prefs.getString("currentOrdersListSort", Constants.sortModes[0]);
    }

    public int getGeolocationMode() {
        // 2 is the auto mode.
        return prefs.getInt("selected_geolocation", 2);
    }

    public float getTextSize() {
        return prefs.getFloat("DefTextSize", 1.0F);
    }

    public int getDriversScreenItem() {
        // key_auto_screen defaults to true, so a fresh install reports 0 (automatic) even though
        // the theme item default is 1; saveAutoScreen keeps both keys in step.
        boolean isAuto = prefs.getBoolean("key_auto_screen", true);

        if (isAuto) {
            return 0;
        }

        return prefs.getInt("theme_drivers_screen_item", 1);
    }

    public int getThemeItem() {
        return prefs.getInt("theme_drivers_screen_item", 1);
    }

    public int getThemeStyle() {
        final int theme = prefs.getInt("theme_drivers_screen_item", 1);
        // Only 1 gives the light style; any other value, including 2 from the constructor
        // migration, gives dark.
        return theme == 1 ? R.style.AppTheme_Light : R.style.AppTheme_Dark;
    }

    public int getQuanetroMode() {
        return prefs.getInt("quanetro_mode", 0);
    }

    public String getLocalSystemName() {
        return context.getResources().getString(R.string.dc_system_local);
    }

    public boolean isShowBoxOrder() {
        return prefs.getBoolean("is_show_box_order", true);
    }

    public NewsFilter getRadarModel() {
        // Once cached, the JSON is not read again by this instance; saveRadarModel is the only
        // other writer of the cache.
        if (radarCache != null) {
            return radarCache;
        }

        NewsFilter radarModel = null;

        // Format written by saveRadarModel: top-level "a1" is the filter array and "a2" the
        // enabled flag; per filter a1 id, a2 min cost, a3 radius, a4 min-cost enabled, a5 radius
        // enabled, a6 name, a7 selected, a8 payment-type enabled, a9 payment type.
        final String json = prefs.getString("RadarModelSettings", null);

        if (json == null) {
            radarModel = createDefaultRadarModel();
        } else {
            // Falls back to the default templates when nothing valid is stored
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("a1");

                // An empty array leaves radarModel null, so the finally block installs the
                // defaults.
                if (array.length() > 0) {
                    List<FilterSettings> list = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        final JSONObject object = (JSONObject) array.get(i);

                        // a1, a8 and a9 are optional, defaulting to a fresh non-negative random
                        // id, false and "cash"; every other key is required and a missing one
                        // throws JSONException.
                        long id = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
                        boolean valueB = false;
                        String payment = "cash";

                        if (object.has("a1")) {
                            id = object.getLong("a1");
                        }
                        if (object.has("a8")) {
                            valueB = object.getBoolean("a8");
                        }
                        if (object.has("a9")) {
                            payment = object.getString("a9");
                        }

                        list.add(new FilterSettings(
                            id,
                            object.getString("a6"),
                            object.getBoolean("a7"),
                            object.getBoolean("a4"),
                            object.getInt("a2"),
                            object.getBoolean("a5"),
                            object.getDouble("a3"),
                            valueB,
                            payment
                        ));
                    }

                    radarModel = new NewsFilter(list, data.getBoolean("a2"));
                }
            } catch (JSONException e) {
                // After a parse error the finally block replaces the model with defaults, and
                // createDefaultRadarModel saves them over the unreadable stored JSON.
                e.printStackTrace();
            } finally {
                if (radarModel == null) {
                    radarModel = createDefaultRadarModel();
                }
            }
        }

        // Reached on every path, so the cache is never left null.
        radarCache = radarModel;

        return radarCache;
    }

    public void saveAutoScreen(int screen) {
        // 0 only turns on automatic mode and keeps the stored theme item; any other value turns it
        // off and becomes the theme item that getThemeStyle reads (1 light, else dark).
        if (screen == 0) {
            prefs.edit().putBoolean("key_auto_screen", true).apply();
        } else {
            prefs
                .edit()
                .putBoolean("key_auto_screen", false)
                .putInt("theme_drivers_screen_item", screen)
                .apply();
        }
    }

    public void saveSelectedMap(int selected) {
        // selected indexes Constants.mapNames directly, so it must be a valid index.
        final String[] configList = Constants.mapNames;
        prefs
                .edit()
                .putString("selected_map", configList[selected])
                .apply();
    }

    public void saveRadarModel(NewsFilter model) {
        // Stays null if serialization throws; putString with null acts as remove, so the key is
        // dropped and a new instance would rebuild the defaults.
        String data = null;
        try {
            JSONObject object = new JSONObject();

            JSONArray array = new JSONArray();
            for (FilterSettings filter : model.getFilters()) {
                JSONObject filterObject = new JSONObject();

                filterObject.put("a1", filter.getId());
                filterObject.put("a6", filter.getName());
                filterObject.put("a7", filter.isSelected());
                filterObject.put("a2", filter.getMinCost());
                filterObject.put("a3", filter.getRadius());
                filterObject.put("a4", filter.isMinCostEnabled());
                filterObject.put("a5", filter.isRadiusEnabled());
                filterObject.put("a8", filter.isPaymentTypeEnabled());
                filterObject.put("a9", filter.getPaymentType());

                array.put(filterObject);
            }

            object.put("a1", array);
            object.put("a2", model.isEnabled());

            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before the write, so getRadarModel on this instance returns this object without
        // re-parsing.
        radarCache = model;

        prefs
            .edit()
            .putString("RadarModelSettings", data)
            .apply();
    }

    public void setLocaleConfig(String code) {
        prefs.edit().putString("locale_config", code).apply();
    }

    public void setThemeItem(int value) {
        prefs.edit().putInt("theme_drivers_screen_item", value).apply();
    }

    public void setOrdersListSort(String sort) {
        prefs.edit().putString("currentOrdersListSort", sort).apply();
    }

    public void setGeolocation(int value) {
        prefs.edit().putInt("selected_geolocation", value).apply();
    }

    public void setNaviVersion(int version) {
        prefs.edit().putInt("driversNaviVER1", version).apply();
    }

    public void setShowBoxOrder(boolean value) {
        prefs.edit().putBoolean("is_show_box_order", value).apply();
    }

    public void setQuanetroMode(int value) {
        prefs.edit().putInt("quanetro_mode", value).apply();
    }

    public void setTextSize(float value) {
        prefs.edit().putFloat("DefTextSize", value).apply();
    }

    public void clearPreferences() {
        // Removes every key in this file, including the migration flags, so the next construction
        // reruns the constructor migrations; the session store file is untouched.
        prefs.edit().clear().apply();
    }

    /** Cleared by the launcher while no local server is known yet. */
    public boolean isActive;

    /** A driver is registered once login has stored an identity in the session store. */
    public boolean isRegistered() { return context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", 0).getString("identity", null) != null; }

    /** The owner of the stored login (SessionStore's "other"): "car" asks for callsign and PIN before each session. */
    public String getVehicleType() { return context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", 0).getString("other", "worker"); }
}
