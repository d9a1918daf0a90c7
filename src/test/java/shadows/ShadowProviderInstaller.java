// Stand-in for the security provider that the on-device Google Play services install
// (ProviderInstaller): Robolectric's JVM keeps its own providers, so there is nothing to install.
// Registered for every test in robolectric.properties.
package shadows;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {
    @Implementation
    protected static void installIfNeeded(Context context) {
    }
}
