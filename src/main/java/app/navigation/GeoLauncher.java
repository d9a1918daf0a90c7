/*
 * Opens the address in whichever app handles a geo:latitude,longitude view intent. If no app can
 * handle it, the exception is logged and its message is shown in a long toast.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.driver.settings.RouteAddress;

final class GeoLauncher {
	static void openGeo(RouteAddress route, Context context) {
		Uri intentUri = Uri.parse("geo:" + route.getLatLng().latitude + "," + route.getLatLng().longitude);
		Intent mapCall = new Intent(Intent.ACTION_VIEW, intentUri);
		try	{
			context.startActivity(mapCall);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
