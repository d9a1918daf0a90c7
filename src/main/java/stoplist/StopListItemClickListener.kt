package stoplist

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView

/**
 * A stop list row's "settings" button: opens the system details page of that row's app.
 */
class StopListItemClickListener(private val packageName: String, private val view: StopListView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        )
    }
}
