package app.common

import android.content.Context
import android.content.pm.PackageManager
import app.model3.LabelInfo
import config.Constants
import com.hivetaxi.driver.ostkovrov.R
import java.util.Collections

class AppInfo(private val context: Context) {

    val versionName: String
        get() {
            // Stays "0.0.0" if the package lookup throws either of the caught exceptions.
            var app = "0.0.0"
            try {
                app = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: NullPointerException) {
            }
            return app
        }

    val supportLinks: List<LabelInfo>
        get() {
            val list = arrayListOf<LabelInfo>()
            val supportIcons = Constants.supportIcons
            val supportNames = context.resources.getStringArray(R.array.support_items_names)
            val supportUrls = context.resources.getStringArray(R.array.support_items_urls)
            // Iterates the URL array, so the icon and name arrays must be at least as long. A URL
            // equal to the bare market prefix gets this app's package name appended.
            supportUrls.forEachIndexed { i, url ->
                list.add(LabelInfo(supportIcons[i], supportNames[i], if (url == "market://details?id=") url + context.packageName else url))
            }

            return Collections.unmodifiableList(list)
        }

}
