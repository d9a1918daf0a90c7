package config;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Build-time tables of the app. The server hosts are not fixed here: they are read at start from
 * the system properties "hive.centralServers" and "hive.localServers" (comma-separated), so a run
 * or a test points the app at its own servers. The fields stay assignable for the same reason.
 */
public final class Constants {
    /** Central (host discovery) servers, full base URLs such as "http://host:port". */
    public static String[] centralServers = setting("hive.centralServers");

    /** Local (dispatch) hosts known before discovery, "host[:port]". */
    public static String[] localServers = setting("hive.localServers");

    /** The block list of apps the driver must not run (stop list), a full URL; read from "hive.stopList". */
    public static String stopListUrl = System.getProperty("hive.stopList", "");

    /** Orders list sort modes; the first one is the default. */
    public static final String[] sortModes = {"distance", "panic", "panic-rev"};

    /** Map names offered in the settings; the first one is the default. */
    public static final String[] mapNames = {"2GIS", "OSM"};

    /** Interface languages the app has texts for (res/values, res/values-en); "sys" follows the device. */
    public static final String[] locales = {"sys", "ru", "en"};

    /** Currency names for amounts: one, a few, many. */
    public static final String[] currencyNames = {"рубль", "рубля", "рублей"};

    /** Icons of the support links, in the order of R.array.support_items_names. */
    public static final int[] supportIcons = {R.drawable.ic_support_phone, R.drawable.ic_support_mail, R.drawable.ic_support_market};

    private static String[] setting(String name) {
        String value = System.getProperty(name, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    private Constants() {
    }
}
