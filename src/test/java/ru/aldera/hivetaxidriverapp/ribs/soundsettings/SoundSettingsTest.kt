/*
 * The Sounds provider answers MediaStore-shaped queries under BASE with TITLES as ids 1, 2, and so
 * on. It records in the companion's opened list every URI that is opened for playback. The test
 * registers it before Home starts, then picks a sound for each kind in the sound settings dialog.
 * It then publishes a new order and waits for the new-order sound's URI to be opened. The
 * companion's lists are static: the provider instance that Robolectric creates and the test share
 * them.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.os.ParcelFileDescriptor
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.SettingsPresenter
import app.settings.SettingsAction
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import shadows.ShadowRetrofitPlatform
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor
import java.io.File
import java.math.BigDecimal

/**
 * The driver picks a device sound for "new order" in the sound settings: the screen shows it, and
 * the next new order plays that sound.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class SoundSettingsTest {

    /** The device's sounds (MediaStore, internal volume), and which sound files were opened. */
    class Sounds : ContentProvider() {
        /**
         * Returning true reports that the provider started.
         */
        override fun onCreate() = true

        /**
         * With no projection, rows carry only _id and title.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf("_id", "title")
            val cursor = MatrixCursor(columns)
            // A URI outside BASE still gets a cursor, with the right columns and no rows.
            if (!uri.toString().startsWith(BASE.toString())) return cursor
            // For BASE itself the last segment is "media", which is not a number, so every title
            // is a row. For BASE/2 the id is 2, and only "Chime" is returned.
            val id = uri.lastPathSegment?.toLongOrNull()
            TITLES.forEachIndexed { i, title ->
                if (id == null || id == i + 1L) {
                    // For each requested column, _id gives i+1 and title_key the lowercased title;
                    // any other column gets the title. For i=0, "_id" is 1 and "title" is "Bell".
                    cursor.addRow(columns.map { c ->
                        when (c) {
                            "_id" -> i + 1L
                            "title_key" -> title.lowercase()
                            else -> title
                        }
                    })
                }
            }
            return cursor
        }

        override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
            // The record is what the test checks; the returned file only lets the player open
            // something.
            opened.add(uri)
            // A fresh 16-byte temp file each time; the descriptor below covers exactly those 16
            // bytes.
            val file = File.createTempFile("sound", ".ogg").apply { writeBytes(ByteArray(16)) }
            return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, 16)
        }

        /**
         * Writes, deletes and type lookups do nothing: no type, no inserted URI, zero rows
         * changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Internal-volume audio; only URIs under this prefix get rows.
         */
        val BASE: Uri = Uri.parse("content://media/internal/audio/media")
        /**
         * List order sets the ids: Bell is 1, Chime is 2.
         */
        val TITLES = listOf("Bell", "Chime")
        /**
         * Filled by openAssetFile, read by the final await.
         */
        val opened = mutableListOf<Uri>()
    }

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun soundChosenForNewOrderIsKeptAndPlayedForTheNextOrder() {
        Robolectric.setupContentProvider(Sounds::class.java, "media")
        val main = openHome(server)
        // The driving session readies the player.
        (RuntimeEnvironment.getApplication() as App).component.soundPlayer.initPool()
        // Home's menu button opens the drawer; its settings entry the settings.
        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_settings) })
        val settings = waitFor { Navigation.findRouter("SettingsRouter") }
        // Tapping the row at this position opens the sound settings, as the next steps rely on.
        val soundRow = (settings.controller as SettingsPresenter).getSettingsItems().indexOf(SettingsAction.ResetAction)
        tap(reach { main.findViewById<RecyclerView>(R.id.rv_view_settings)?.findViewHolderForAdapterPosition(soundRow)?.itemView })

        tap(reach { main.findViewById<View>(R.id.ll_view_sound_settings_new_order) })
        val picker = waitFor { main.findViewById<RecyclerView>(R.id.rv_dialog_sound) }
        // Waits until both titles are in the adapter and the first row is laid out, so position 0
        // can be tapped.
        await("sounds") { picker.adapter?.itemCount == TITLES.size && picker.findViewHolderForAdapterPosition(0) != null }
        // Each sound's preview button plays it (a media player gets its source); the row chooses the sound.
        var previewed = 0
        // Called for each data source a shadow media player is given; it counts previews and
        // returns empty media info.
        ShadowMediaPlayer.setMediaInfoProvider { previewed++; ShadowMediaPlayer.MediaInfo() }
        tap(reach { picker.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_item_sound_play) })
        await("preview played") { previewed > 0 }
        // Row 0 is Bell, id 1, so new orders should open BASE/1.
        tap(picker.findViewHolderForAdapterPosition(0)!!.itemView)
        await("chosen sound shown") {
            main.findViewById<TextView>(R.id.tv_view_sound_settings_new_order_value).text.toString() == "Bell"
        }
        // The change-order row shows the sound it stores.
        tap(reach { main.findViewById<View>(R.id.ll_view_sound_settings_change_order) })
        // Position 1 is Chime, id 2, stored for change-order, so it differs from the new-order
        // sound.
        tap(reach { main.findViewById<RecyclerView>(R.id.rv_dialog_sound)?.findViewHolderForAdapterPosition(1)?.itemView })
        await("change-order sound shown") {
            main.findViewById<TextView>(R.id.tv_view_sound_settings_this_order_value).text.toString() == "Chime"
        }

        // Asks for the current orders and waits until the server has that call. Idling the main
        // looper then lets its reply be handled before an order is added.
        WSOrderViewApply.request("driver.current")
        await("order list") { server.state().calls("Order.view.apply").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // Adds a new order to the server's state; publish below pushes it to the app.
        server.state().addOrder(
            Model.Address("Kovrov", "Lenina", "1", 56.36, 41.31), null, BigDecimal(150), 5, ""
        )
        server.publish()
        // Only BASE/1 (Bell) proves the new-order sound played; the change-order sound would open
        // BASE/2.
        await("new order sound") { opened.contains(Uri.withAppendedPath(BASE, "1")) }
    }
}
