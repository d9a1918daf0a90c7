/*
 * Sends a route point to the navigator in one fixed package, or opens that package's store page
 * when it is absent. navigateWithNavitel checks the route, its address point and the point itself
 * in turn, and shows the same error toast for any missing piece. It then passes latitude and
 * longitude to launchNavitel, which builds a google.navigation URI and pins the intent to that
 * package.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.RouteAddress;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;

final class NavitelLauncher {
	private static void launchNavitel(Context c, double lat, double lon) {
		// The URI is ll=lat,lon, for example ll=55.7,37.6. setPackage stops other apps that handle
		// this scheme from taking the intent.
		String s = "google.navigation:ll=" + lat + "," + lon;
		Uri loc = Uri.parse(s);
		Intent google = new Intent(Intent.ACTION_VIEW, loc);
		google.setPackage("com.navitel");
		c.startActivity(google);
	}

	static void navigateWithNavitel(RouteAddress routeAddress, Context c) {
		String navitelPackage = "com.navitel";
		if (NavigatorLauncher.isAppInstalled(navitelPackage)) {
			try {
				if(routeAddress == null) {
					Toast.makeText(c, R.string.error_cost_navi, Toast.LENGTH_LONG).show();
					return;
				}
				WS_AddressPoint ap = routeAddress.getAddressPoint();
				if(ap == null) {
					Toast.makeText(c, R.string.error_cost_navi, Toast.LENGTH_LONG).show();
					return;
				}
				if (ap.point == null) {
					Toast.makeText(c, R.string.error_cost_navi, Toast.LENGTH_LONG).show();
					return;
				}
				// coordinates[1] goes in as latitude and coordinates[0] as longitude.
				NavitelLauncher.launchNavitel(c, ap.point.coordinates[1], ap.point.coordinates[0]);
			} catch(Exception ignored) {
				// Any failure, including no activity for the intent, ends in the same toast as the
				// null checks.
				Toast.makeText(c, R.string.error_cost_navi, Toast.LENGTH_LONG).show();
			}
		} else {
			NavigatorLauncher.openMarket(navitelPackage, c);
		}
	}
}
