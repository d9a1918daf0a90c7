/*
 * Builds a multi-line diagnostic text with Russian labels covering the enabled location providers,
 * app version, OS level, build identifiers, whether a motion sensor exists, Play services
 * availability, and screen size in pixels and dp. It also offers a helper that hides the soft
 * keyboard for a view.
 */
package app.formatting;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;

public final class DeviceInfo {
    public static String buildDeviceInfo() {
        Resources resources = App.instance.getComponent().getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String strVersion = App.instance.getComponent().getVersionProvider().getVersionName();
        StringBuilder info = new StringBuilder();
        LocationManager locationManager = (LocationManager) App.instance.getComponent().getContext().getSystemService(Context.LOCATION_SERVICE);
        StringBuilder gOut = new StringBuilder();
        gOut.append("Геолокация:\n");
        List<String> gProviders;
        if (locationManager != null) {
            gProviders = locationManager.getProviders(true);
        } else {
            gProviders = null;
        }
        int s;
        if (gProviders != null) {
            s = gProviders.size();
        } else {
            s = 0;
        }
        // Falls back to a single "none" line when no providers are enabled or the only one is
        // passive. A list that holds passive plus other providers goes to the loop, which skips
        // passive.
        if (!(s != 0 && (s != 1 || !"passive".equals(gProviders.get(0))))) {
            // replaces the whole location block, label included
            gOut = new StringBuilder("нет разрешенных/отключена");
        } else {
            for (String gProvider : gProviders) {
                if ("passive".equals(gProvider)) {
                    continue;
                }
                gOut.append(gProvider).append(", ");
            }
            // Each provider adds a trailing ", "; trim drops the space and substring drops the
            // comma. For example, [passive, gps, network] gives the label line followed by "gps,
            // network".
            String string = gOut.toString().trim();
            StringBuilder gOut2 = new StringBuilder();
            gOut2.append(string.substring(0, string.length() - 1));
            gOut = gOut2;
        }
        info.append(gOut.toString()).append("\nВерсия: ").append(strVersion)
                .append("\nAndroid OS SDK_INT: ").append(Build.VERSION.SDK_INT).append("\nDEVICE: ").append(Build.DEVICE)
                .append("\nМОДУЛЬ УСКОРЕНИЯ/ДВИЖЕНИЯ: ");
        SensorManager sensorManager;
        sensorManager = (SensorManager) App.instance.getComponent().getContext().getSystemService(Context.SENSOR_SERVICE);
        // The sensor line reads ДА (yes) when a default sensor of type 10 exists, and НЕТ (no)
        // otherwise, including when no SensorManager is returned. The GOOGLE line is true only
        // when the Play services check returns 0, its success code.
        info.append(((sensorManager != null && sensorManager.getDefaultSensor(10) != null) ? "ДА" : "НЕТ")).append("\nPRODUCT: ").append(Build.PRODUCT)
                .append("\nMANUFACTURER: ").append(Build.MANUFACTURER).append("\nBRAND: ").append(Build.BRAND)
                .append("\nMODEL: ").append(Build.MODEL)
                .append("\nGOOGLE: ").append(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.instance.getComponent().getContext()) == 0).append("\nDENSITY: ")
                .append(dm.density).append("\nDISPLAY: ")
                .append(dm.widthPixels).append("px X ")
                .append(dm.heightPixels).append("px\nDISPLAY_DP: ")
                .append(pxToDp(dm.widthPixels)).append("dp X ")
                .append(pxToDp(dm.heightPixels)).append("dp");
        return info.toString();
    }

    private static int pxToDp(float px) {
        Resources resources = App.instance.getComponent().getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adds 0.5 before truncating, which rounds to the nearest dp. For example, 1080 px at
        // density 2.75 is 392.7; plus 0.5 gives 393.2, which truncates to 393.
        return (int) ((px / metrics.density) + 0.5);
    }

    public static void hideKeyboard(View view) {
        // A null view is ignored. The view's window token tells the input method which window's
        // keyboard to close.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
