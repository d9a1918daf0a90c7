/*
 * Builds a minimal bottom-sheet screen and drives it through Navigation inside a HostActivity.
 * SheetRouter creates a SheetView, a BaseBottomSheet whose onCollapsed pops that router, and hands
 * itself to the view. The test pushes the router and advances the main looper until the sheet is
 * expanded. It then taps the scrim and checks that the router and its view are gone. tearDown
 * destroys every router so Navigation state does not carry into other tests.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import testing.tap
import testing.HostActivity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import app.mvp.InteractorContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.bottomsheet.CustomBottomSheetBehavior
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseBottomSheetTest {


    /** A sheet screen shaped like the calls and order-info sheets: it closes once collapsed. */
    class SheetController : BaseController(), InteractorContract

    class SheetView(binding: ViewBinding, controller: SheetController, context: Context) :
        BaseBottomSheet<ViewBinding, SheetController>(binding, controller, context) {
        /**
         * createView sets this in its also block before the view is returned, so the router is
         * already there when onCollapsed runs.
         */
        lateinit var router: SheetRouter
        override fun onCollapsed() = Navigation.popRouter(router, true)
    }

    class SheetRouter(component: ComponentProvider<SheetController>) : BaseViewRouter(component) {
        override fun createView(parent: ViewGroup): BaseViewGroup {
            val text = TextView(parent.context).apply { text = "Call the client" }
            // ViewBinding has a single method, getRoot, so the lambda makes the text view the
            // binding's root.
            return SheetView(ViewBinding { text }, controller as SheetController, parent.context).also { it.router = this }
        }

        override fun canGoBack(): Boolean {
            // Back is handled the same way as a collapse: the router pops itself and returns true
            // to report the press as consumed.
            Navigation.popRouter(this, true)
            return true
        }
    }

    @After
    fun tearDown() {
        Navigation.destroyAll()
    }

    private fun settle() {
        // Twenty 100 ms steps give two seconds of looper time for layout and the sheet's state
        // changes to finish.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun sheetExpandsAfterLayoutAndTapOnScrimClosesIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val controller = SheetController()
        val router = SheetRouter(object : ComponentProvider<SheetController> {
            override val component = controller
        })
        // hasRouter looks the router up by this tag at the end of the test.
        router.tag = "SheetCalls"
        controller.withRouter(router)
        Navigation.pushRouter(router, false)
        settle()

        val sheet = activity.container.getChildAt(0) as SheetView
        assertEquals(CustomBottomSheetBehavior.STATE_EXPANDED, BaseBottomSheet.behaviorOf(sheet).state)

        // The scrim is the sheet's first child.
        tap(sheet.getChildAt(0))
        settle()

        // Once the tap has settled, no router with the tag remains and the container holds no
        // views.
        assertFalse(Navigation.hasRouter("SheetCalls"))
        assertEquals(0, activity.container.childCount)
    }
}
