package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.RouteAddress;

import java.util.HashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;

final class OsmAndNavigator {


    /**
     * The car profile is fixed, and force is sent as the text false.
     */
    private static void launchNavigation(String from, double startlatitude, double startlongitude, String to, double endlatitude, double endlongitude, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start_lat", String.valueOf(startlatitude));
        params.put("start_lon", String.valueOf(startlongitude));
        params.put("start_name", from);
        params.put("dest_lat", String.valueOf(endlatitude));
        params.put("dest_lon", String.valueOf(endlongitude));
        params.put("dest_name", to);
        params.put("profile", "osrm_car");
        params.put("force", String.valueOf(false));

        StringBuilder maker = new StringBuilder();
        maker.append("osmand.api://");
        maker.append("navigate");
        if (params.size() > 0) {
            maker.append("?");
            // HashMap fixes no key order, so the parameters may appear in any order in the query;
            // each value is URI-encoded, while keys are written as they are.
            for (String key : params.keySet()) {
                maker.append(key)
                        .append("=")
                        .append(Uri.encode(params.get(key)))
                        .append("&");
            }
            // Cuts the trailing ampersand left by the last pair, e.g. ...&dest_name=Home& becomes
            // ...&dest_name=Home.
            maker.delete(maker.length() - 1, maker.length());
        }
        Uri uri = Uri.parse(maker.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(0);
        context.startActivity(intent);
    }

    static void navigateToAddress(RouteAddress routeAddress, Context context) {
        // The store fallback runs only when the package is absent; a null address, a missing point
        // or an unknown current location ends the call with no action.
        if (NavigatorLauncher.isAppInstalled("net.osmand")) {
            if (routeAddress == null) {
                return;
            }
            try {
                WS_AddressPoint addressPoint = routeAddress.getAddressPoint();
                if (addressPoint == null || addressPoint.point == null) {
                    return;
                }
                Location curLoc = App.instance.getComponent().locationRepository().getLocation();
                if (curLoc == null) {
                    return;
                }
                String fromTitle = context.getString(R.string.you);
                double fromLat = curLoc.getLatitude();
                double fromLon = curLoc.getLongitude();
                String toTitle = routeAddress.getRawText();
                // Index 1 of the coordinates is read as latitude and index 0 as longitude.
                double toLat = addressPoint.point.coordinates[1];
                double toLon = addressPoint.point.coordinates[0];
                launchNavigation(fromTitle, fromLat, fromLon, toTitle, toLat, toLon, context);
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        } else {
            NavigatorLauncher.openMarket("net.osmand", context);
        }
    }
}
