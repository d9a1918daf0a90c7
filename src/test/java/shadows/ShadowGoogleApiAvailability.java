// Stand-in for the on-device part of Google Play services (the com.google.android.gms package),
// which Robolectric's device does not have: the services report themselves available, so
// App.onCreate goes on to the security provider, crash reporting and AppInitializer as on a phone.
// Registered for every test in robolectric.properties.
package shadows;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
