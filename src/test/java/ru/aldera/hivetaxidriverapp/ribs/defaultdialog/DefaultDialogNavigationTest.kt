package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import testing.tap
import testing.HostActivity
import android.view.View
import android.widget.TextView
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.filter.SearchFilter
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import defaultdialog.DefaultDialogInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@RunWith(RobolectricTestRunner::class)
class DefaultDialogNavigationTest {


    private val parent = object : DefaultDialogBuilderProvider {
        override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()
    }

    @After
    fun tearDown() {
        Navigation.destroyAll()
    }

    @Test
    fun positiveButtonRunsListenerAndClosesDialog() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var clicks = 0
        val args = SearchFilter(
            title = "Shift",
            subtitle = "End the shift?",
            caption = "Yes",
            sortBy = object : DefaultDialogInteractor.PositiveButtonListener {
                override fun onPositiveButtonClick() {
                    clicks++
                }
            }
        )
        val router = DialogFactory.createRouter(DialogArgsBuilder.build(parent, "builder", args), "DialogShiftEnd")
        router.controller.withRouter(router)
        Navigation.pushRouter(router, false)

        val container = activity.container
        assertEquals("Shift", container.findViewById<TextView>(R.id.tv_default_dialog_title).text.toString())
        assertEquals("End the shift?", container.findViewById<TextView>(R.id.tv_default_dialog_message).text.toString())
        assertEquals(View.GONE, container.findViewById<TextView>(R.id.tv_default_dialog_negative).visibility)
        assertTrue(Navigation.isTop("DialogShiftEnd"))

        tap(container.findViewById<TextView>(R.id.tv_default_dialog_positive))

        assertEquals(1, clicks)
        assertFalse(Navigation.hasRouter("DialogShiftEnd"))
        assertNull(container.findViewById(R.id.tv_default_dialog_title))
    }
}
