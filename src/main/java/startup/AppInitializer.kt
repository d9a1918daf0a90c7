package startup

import android.app.Application
import java.util.TimeZone
import org.joda.time.DateTimeZone

/** Start-up set-up of the libraries the app relies on: joda-time follows the device's time zone. */
object AppInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }
}
