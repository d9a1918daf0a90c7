/*
 * Attaches a suppressed exception to a cause. When the SDK level read by reflection is at least
 * 19, or unknown, it calls Throwable.addSuppressed directly; otherwise the PlatformCompat
 * superclass handles it.
 */
package app.compat

import app.platform.PlatformCompat

open class ThrowableSuppressor : PlatformCompat() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if ((SdkVersion.sdkInt ?: Int.MAX_VALUE) >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        // Read reflectively so this also works where android.os.Build is absent
        val sdkInt = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
        } catch (e: Throwable) {
            // Any reflection failure leaves the level null, which counts as the newest platform.
            null
        }?.let { sdkInt ->
            sdkInt.takeIf { it > 0 }
        }
    }
}
