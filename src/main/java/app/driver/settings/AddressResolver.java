/*
 * Resolves a map coordinate to a street-and-house label using the Android Geocoder and reports it
 * to an AddressCallback as a WS_Address. A caller obtains an instance from create, may record a
 * position with setLocation (reported at once with the default point label), and then calls
 * resolveAddress. resolveAddress always posts its outcome to the main looper, where deliverAddress
 * either passes the geocoded address on or falls back to the last recorded location. lastLocation
 * is the only state shared between these paths.
 */
package app.driver.settings;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.ostkovrov.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

public final class AddressResolver {

    private final Context     context;
    private final ApiProvider apiProvider;
    private final AddressCallback callback;
    private       LatLng      lastLocation;

    private AddressResolver(AddressCallback callback) {
        this.context     = App.instance.getComponent().getContext();
        this.apiProvider = App.instance.getComponent().getApiProvider();
        this.callback    = callback;
    }

    /**
     * A null address means geocoding gave no usable text, so the stored lastLocation is
     * re-reported with the default label; if setLocation was never called, useLocation returns
     * early and the callback never fires.
     */
    public static void deliverAddress(AddressResolver resolver, WS_Address address) {
        if (address == null) {
            resolver.useLocation(resolver.lastLocation);
        } else {
            resolver.callback.onAddressResolved(address);
        }
    }

    /**
     * Geocoder.getFromLocation blocks while it looks up the address, and only the first result is
     * examined.
     */
    public static void resolveAddress(AddressResolver resolver, LatLng target) {
        Objects.requireNonNull(resolver);
        Context ctx = resolver.context;
        Locale locale = Locale.getDefault();
        Geocoder geocoder = new Geocoder(ctx, locale);
        String formatted = null;
        try {
            List<Address> results = geocoder.getFromLocation(target.latitude, target.longitude, 1);
            if (results != null && results.size() != 0) {
                Address result = results.get(0);
                // Text is built only when at least one part exists: "Main St" and "12" give "Main
                // St, 12", "Main St" alone gives "Main St", and "12" alone gives ", 12".
                if (result.getThoroughfare() != null || result.getSubThoroughfare() != null) {
                    formatted = (result.getThoroughfare() == null
                            ? ""
                            : result.getThoroughfare())
                            + (result.getSubThoroughfare() == null
                            ? ""
                            : ", " + result.getSubThoroughfare());
                }
            }
        } catch (IOException ex) {
            // A lookup failure leaves the text null, so the main-thread delivery takes the
            // lastLocation fallback.
            ex.printStackTrace();
            formatted = null;
        }
        WS_Address address = null;
        if (formatted != null) {
            address = new WS_Address(target, formatted);
        }
        // Hand the result back on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        // The lambda needs an effectively final copy, because address is assigned after its
        // declaration.
        final WS_Address result = address;
        handler.post(() -> deliverAddress(resolver, result));
    }

    /**
     * A null position is ignored and leaves the previously stored lastLocation in place.
     */
    private void useLocation(LatLng latLng) {
        if (latLng == null) return;
        lastLocation = latLng;
        WS_Address point = new WS_Address(latLng, context.getString(R.string.WS_o_a_adress_point_default));
        callback.onAddressResolved(point);
    }

    public static AddressResolver create(AddressCallback callback) {
        return new AddressResolver(callback);
    }

    /**
     * The position is reported immediately with the default label and is kept as the fallback for
     * later failed lookups.
     */
    public final void setLocation(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        useLocation(latLng);
    }

    public interface AddressCallback {
        void onAddressResolved(WS_Address result);
    }
}
