package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import testing.tap
import testing.HostActivity
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.singlechoicedialog.SingleChoiceDialogArgs
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import singlechoicedialog.SingleChoiceDialogComponentImpl

@RunWith(RobolectricTestRunner::class)
class SingleChoiceDialogTest {


    @After
    fun tearDown() {
        Navigation.destroyAll()
    }

    private fun row(recycler: RecyclerView, position: Int): RadioButton {
        shadowOf(Looper.getMainLooper()).idle()
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView as RadioButton
    }

    @Test
    fun pickedItemIsPassedOnOkAndDialogCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val chosen = mutableListOf<Int>()
        val args = SingleChoiceDialogArgs("Map", arrayOf("Google", "OSM", "Yandex"), 0,
            object : SingleChoiceDialogArgs.ChoiceListener {
                override fun onChoiceSelected(position: Int) {
                    chosen.add(position)
                }
            })
        // As the settings screen opens its choice dialogs.
        val router = SingleChoiceDialogRouter(SingleChoiceDialogComponentImpl.Builder().args(args).build())
        router.tag = "MapDialog"
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, true)

        val container = activity.container
        assertEquals("Map", container.findViewById<TextView>(R.id.tv_view_single_choice_dialog_title).text.toString())
        val recycler = container.findViewById<RecyclerView>(R.id.rv_view_single_choice_dialog)
        assertTrue(row(recycler, 0).isChecked)

        tap(row(recycler, 2))
        assertFalse(row(recycler, 0).isChecked)
        assertTrue(row(recycler, 2).isChecked)
        assertTrue(chosen.isEmpty())

        tap(container.findViewById<TextView>(R.id.tv_view_single_choice_dialog_ok))

        assertEquals(listOf(2), chosen)
        assertFalse(Navigation.hasRouter("MapDialog"))
    }
}
