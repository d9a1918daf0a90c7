/*
 * Opens a route to an address in the navigator picked in the navi settings. navigate reads the
 * saved index, takes the id at that index from the navilistId string array and stores it back into
 * the settings. It then switches on the index to build an app-specific intent from the address
 * coordinates. When the picked id isn't installed it falls back to GeoLauncher; inside a branch, a
 * missing target package leads to openMarket and the store page. isAppInstalled asks the package
 * manager and treats "geo" as present without a lookup.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.RouteAddress;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;

public final class NavigatorLauncher {
    public static void navigate(Context c, RouteAddress routeAddress) {
        // A null address, or one without a LatLng, is ignored with no feedback.
        if (!(routeAddress == null || routeAddress.getLatLng() == null)) {
            // index of the selected navigator in R.array.navilistId
            int key = App.instance.getComponent().getNaviSettings().getNaviIndex();

            // The saved index is used on this array without a bounds check, so it must be a valid
            // position in it.
            final String[] naviListId = c.getResources().getStringArray(R.array.navilistId);
            // The id is saved before the install check, so it is stored even when the geo fallback
            // runs.
            App.instance.getComponent().getNaviSettings().naviId = naviListId[key];

            // The id at the index decides between the switch and the geo fallback, and the index
            // itself selects the branch.
            if (isAppInstalled(naviListId[key])) {
                switch (key) {
                    case 0:
                        GeoLauncher.openGeo(routeAddress, c);
                        break;
                    case 1:
                        // coordinates[0] is longitude and coordinates[1] latitude, so this URI
                        // puts longitude first: {37.6, 55.7} ends in /to/37.6,55.7.
                        Uri intentUri =
                                Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/to/"
                                        + routeAddress.getAddressPoint().point.coordinates[0] + "," +
                                        routeAddress.getAddressPoint().point.coordinates[1]);
                        Intent dgisCall = new Intent(Intent.ACTION_VIEW, intentUri);

                        // A second check against a fixed package: if that package is missing, the
                        // store page opens instead of the route.
                        if (isAppInstalled("ru.dublgis.dgismobile")) {
                            try {
                                c.startActivity(dgisCall);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            openMarket("ru.dublgis.dgismobile", c);
                        }
                        break;
                    case 2:
                        if (!isAppInstalled("ru.yandex.yandexnavi")) {
                            openMarket("ru.yandex.yandexnavi", c);
                            break;
                        }
                        try {
                            // Before the route is sent, this checks whether any activity in that
                            // package answers the build-route action. Only an entry with a
                            // non-null activityInfo counts.
                            Intent yaNavi = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi");
                            boolean isIntentSafe = false;
                            final PackageManager packageManager = c.getPackageManager();
                            if (packageManager != null) {
                                final List<ResolveInfo> activities =
                                        packageManager.queryIntentActivities(yaNavi, 0);
                                // In this case we don't require that Intent has a category
                                // It's meant to run with specific app
                                if (activities != null && activities.size() != 0) {
                                    for (ResolveInfo info : activities) {
                                        // just to ensure no NPE
                                        if (info == null) continue;
                                        if (info.activityInfo != null) {
                                            isIntentSafe = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // With no matching activity the store page is started here directly
                            // rather than through openMarket, so a failure falls to the catch
                            // below.
                            if (!isIntentSafe) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("market://details?id=ru.yandex.yandexnavi"));
                                c.startActivity(i);
                            } else {
                                WS_AddressPoint addr = routeAddress.getAddressPoint();
                                if (addr != null && addr.point != null) {
                                    double lat = addr.point.coordinates[1];
                                    double lon = addr.point.coordinates[0];
                                    Intent rad = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
                                    rad.setPackage("ru.yandex.yandexnavi");
                                    rad.putExtra("zoom", 14);
                                    rad.putExtra("lat_to", lat);
                                    rad.putExtra("lon_to", lon);
                                    rad.putExtra("show_jams", 1);

                                    // Two intents go out in a row. The first builds a route to the
                                    // point at zoom 14 with show_jams set; the second shows the
                                    // same point with the address text as its description.
                                    c.startActivity(rad);

                                    lat = addr.point.coordinates[1];
                                    lon = addr.point.coordinates[0];
                                    String name = routeAddress.getRawText();
                                    Intent pointShow = new Intent("ru.yandex.yandexnavi.action.SHOW_POINT_ON_MAP");
                                    pointShow.setPackage("ru.yandex.yandexnavi");
                                    pointShow.putExtra("zoom", 14);
                                    pointShow.putExtra("lat", lat);
                                    pointShow.putExtra("lon", lon);
                                    pointShow.putExtra("desc", name);
                                    c.startActivity(pointShow);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in this branch, including a missing activity, is only
                            // logged.
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // This branch needs the last known location as the route start; if none is
                        // recorded, nothing happens.
                        LatLng currentLocation = App.instance.getComponent().getLocationProvider().getLastLatLng();
                        if (currentLocation != null) {
                            String fromLonString = String.valueOf(currentLocation.longitude);
                            String fromLatString = String.valueOf(currentLocation.latitude);
                            String toLonString = String.valueOf(routeAddress.getAddressPoint().point.coordinates[0]);
                            String toLatString = String.valueOf(routeAddress.getAddressPoint().point.coordinates[1]);

                            String naviPackageName = "ru.yandex.yandexmaps";
                            if (isAppInstalled(naviPackageName)) {
                                // rtext lists the start and end as lat,lon pairs joined by ~: from
                                // 55.7,37.6 to 55.8,37.5 gives rtext=55.7,37.6~55.8,37.5&rtt=auto.
                                Uri gmmIntentUri = Uri.parse("yandexmaps://maps.yandex.ru/?" +
                                        "rtext=" + fromLatString
                                        + "," + fromLonString
                                        + "~" + toLatString
                                        + "," + toLonString
                                        + "&rtt=auto");
                                Intent i = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                try {
                                    c.startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                openMarket(naviPackageName, c);
                            }
                        }
                        break;
                    case 4:
                        // The delegate does its own install and null checks and shows its own
                        // error toast.
                        NavitelLauncher.navigateWithNavitel(routeAddress, c);
                        break;
                    case 5:
                        if (isAppInstalled("com.waze")) {
                            try {
                                WS_AddressPoint addr = routeAddress.getAddressPoint();
                                if (addr != null && addr.point != null) {
                                    float lat = addr.point.coordinates[1];
                                    float lon = addr.point.coordinates[0];
                                    Uri uri = Uri.parse("waze://?ll=" + lat + "," + lon + "&navigate=yes&z=10");
                                    c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            } catch (ActivityNotFoundException e) {
                                // If the package is installed but nothing opens the URI, the store
                                // page is started without a catch of its own.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                                c.startActivity(intent);
                            }
                        } else {
                            openMarket("com.waze", c);
                        }
                        break;
                    // Indexes 6 to 8 have no case, so they land in default together with any index
                    // above 10.
                    case 9:
                        OsmAndNavigator.navigateToAddress(routeAddress, c);
                        break;
                    case 10:
                        if (isAppInstalled("com.google.android.apps.maps")) {
                            try {
                                WS_AddressPoint ap = routeAddress.getAddressPoint();
                                if (ap != null && ap.point != null) {
                                    float lat = ap.point.coordinates[1];
                                    float lon = ap.point.coordinates[0];
                                    String s = "google.navigation:q=" + lat + "," + lon;
                                    Uri loc = Uri.parse(s);
                                    Intent google = new Intent(Intent.ACTION_VIEW, loc);
                                    google.setPackage("com.google.android.apps.maps");
                                    PackageManager pckgM = c.getPackageManager();
                                    // resolveActivity guards the start, so when no activity
                                    // matches, the call is skipped without feedback.
                                    if (google.resolveActivity(pckgM) != null) {
                                        c.startActivity(google);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openMarket("com.google.android.apps.maps", c);
                        }
                        break;
                    default:
                        // The install check uses a fixed package, but the intent below targets the
                        // id read again from the settings for the current index.
                        if (isAppInstalled("cityguide.probki.net")) {
                            WS_AddressPoint ap = routeAddress.getAddressPoint();
                            if (ap != null && ap.point != null) {
                                // The destination is "1 lat lon", so coordinates {37.6, 55.7} send
                                // "cgcmd setroute 1 55.7 37.6".
                                String destString = "1 "
                                        + ap.point.coordinates[1]
                                        + " "
                                        + ap.point.coordinates[0];

                                try {
                                    int key2 = App.instance.getComponent().getNaviSettings().getNaviIndex();
                                    final String[] naviListId2 = c.getResources().getStringArray(R.array.navilistId);

                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setType("vnd.android.cursor.item/vnd.net.probki.cityguide.cmd");
                                    intent.setPackage(naviListId2[key2]);
                                    intent.putExtra(Intent.EXTRA_TEXT, "cgcmd setroute " + destString);
                                    c.startActivity(intent);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            openMarket("cityguide.probki.net", c);
                        }
                        break;
                }
            } else {
                GeoLauncher.openGeo(routeAddress, c);
            }
        }
    }

    /**
     * Opens the store page for the given package. Any failure is logged and shown as a toast
     * instead of propagating.
     */
    static void openMarket(String name, Context c) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + name));
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(c, R.string.error_load_market, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isAppInstalled(String uri) {
        // "geo" needs no package lookup and always counts as installed, so an id of "geo" always
        // passes the check in navigate.
        if (uri.equals("geo"))
            return true;
        try {
            PackageManager pm = App.instance.getComponent().getContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package, which this
            // method turns into false.
            pm.getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
