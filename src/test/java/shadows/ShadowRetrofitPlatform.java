// Retrofit picks its platform by the VM's name: on a phone (Dalvik/ART) it is Platform.Android,
// which hands every Callback to the main looper; on Robolectric's JVM it would run them on OkHttp's
// threads, where the app's callbacks may not touch their views. This makes it pick the Android
// platform as on a phone. Used with instrumentedPackages = "retrofit2" by the tests that drive
// screens through the app's Retrofit callbacks.
package shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected static Object findPlatform() throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        return android.newInstance();
    }
}
