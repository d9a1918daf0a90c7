/*
 * Shows a window-style screen for one order, with an idle toggle and a button that goes to the
 * quanetro screen. The order id and parent app id come from the launching intent through
 * onNewIntent. While the screen is resumed, DriverService is started with the window taximeter
 * disabled. On pause it is started again with the taximeter enabled, unless toQuanetro cleared
 * serviceEnabled first. The idle state is read fresh from QuanetroRegistry on each access, while
 * idleMode keeps the value last drawn by updateIdleView.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import app.driver.settings.DriverState
import app.location.LocationController
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroMode
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * Window-style screen with an idle toggle for order boxOrderId. While it is shown, DriverService
 * runs with its window quanetro off; leaving switches it back on unless the driver went to the
 * quanetro.
 */
class ActivityWindowBox : AppCompatActivity() {

    /**
     * Both dependencies are taken from the app component when the activity is constructed, before
     * onCreate runs.
     */
    private val orderComponent: DriverState = App.instance.component.driverState()
    private val locationProvider: LocationController = App.instance.component.locationController()

    @BindView(R.id.icon_idle)
    @JvmField var iconIdle: ImageView? = null
    @BindView(R.id.tv_set_idle)
    @JvmField var setIdle: TextView? = null

    /**
     * Stays null until an intent carries appIdParent; onPause then falls back to "home".
     */
    private var parentAppId: String? = null
    /**
     * 0 until an intent supplies orderIdBox, and 0 again if that extra is missing.
     */
    private var boxOrderId: Long = 0L
    /**
     * Holds the isOrderActive value from the last updateIdleView call; onIdleItem compares it with
     * the live value.
     */
    private var idleMode: Boolean = false
    /**
     * Cleared only by toQuanetro, so onPause skips restarting the service once the driver has left
     * for the quanetro.
     */
    private var serviceEnabled: Boolean = true

    /**
     * Recomputed on each read. It returns false when the order or its mode is not found. The mode
     * key is continuationKey for discounted rides and orderKey otherwise.
     */
    private val isOrderActive: Boolean
        get() {
            val ride = orderComponent.chatStore.findOrder(boxOrderId) ?: return false
            val key = if (ride.hasDiscount) ride.continuationKey else ride.orderKey
            val mode = QuanetroRegistry.getInstance()[key] ?: return false
            // state 3 is the one with the idle timer running
            return mode.state != 3
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_window_box)
        ButterKnife.bind(this)

        // Running the launching intent through onNewIntent sets boxOrderId before updateIdleView
        // reads it.
        intent?.let { onNewIntent(it) }

        updateIdleView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume with the parent fixed to "home", whatever parentAppId holds.
        val intent = Intent(this, DriverService::class.java)
        intent.putExtra("enabledWindowTaximetr", false)
        intent.putExtra("appIdParent", "home")
        startService(intent)
    }

    @OnClick(R.id.item_window_2)
    fun onIdleItem() {
        // If the live state no longer matches what is drawn, the click only redraws the view and
        // does nothing else.
        if (idleMode != isOrderActive) {
            updateIdleView()
            return
        }

        var hasGpsReception = true

        val location = locationProvider.lastLocation
        // hasGpsReception stays true only with a last location whose accuracy is under 30, a zoom
        // level above 15 and an active order. In that case the error toast is shown and the method
        // still goes on.
        if (location == null || location.accuracy >= 30f
            || locationProvider.getZoomLevel() <= 15 || !isOrderActive
        ) {
            hasGpsReception = false
        }

        if (hasGpsReception) {
            val toast = Toast.makeText(this, R.string.window_error_edit_idle, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, -200)
            toast.show()
        }

        // With no order for boxOrderId, the click ends quietly.
        val ride = orderComponent.chatStore.findOrder(boxOrderId) ?: return

        var buttonActive = false
        // buttonActive becomes true only if the inclusion exists and its freeTime is 0. Any null
        // along the chain leaves it false.
        ride.quanetroState.get()?.fsmState?.inclusion?.let {
            if (it.freeTime == 0L) {
                buttonActive = true
            } else {
                // Example: freeTime 3725000 ms gives diffSec 3725, diffMin 62, seconds 5, hours 1,
                // minutes 2, shown as "1:02:05". With 125000 ms it gives diffMin 2 and seconds 5,
                // shown as "2:05", with minutes unpadded.
                val diffSec = it.freeTime / 1000
                val diffMin = (diffSec / 60).toInt()
                val seconds = (diffSec % 60).toInt()
                val hours = diffMin / 60
                val minutes = if (hours > 0) diffMin % 60 else diffMin
                val maxVal = String.format("%s %s",
                    getString(R.string.tt_info_error_idle),
                    (if (hours > 0) "$hours:" + (if (minutes < 10) "0" else "") + minutes else "$minutes")
                        .plus(":" + ((if (seconds >= 10) "" else "0") + seconds))
                )
                Toast.makeText(this, maxVal, Toast.LENGTH_LONG).show()
            }
        }

        if (buttonActive) {
            // Modes under both keys are paused. The toast reports the orderKey mode, or the
            // continuationKey mode if the first is absent.
            var inclusion: QuanetroMode? = QuanetroRegistry.getInstance()[ride.orderKey]
            inclusion?.setPaused(true)

            val inclusionC2: QuanetroMode? = QuanetroRegistry.getInstance()[ride.continuationKey]
            inclusionC2?.setPaused(true)

            if (inclusion == null) inclusion = inclusionC2
            inclusion?.let {
                val toast = Toast.makeText(this,
                    if (it.state == 3) R.string.idle_timer_on else R.string.idle_timer_off,
                    Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, -200)
                toast.show()
                // The view is redrawn only when at least one of the two modes exists.
                updateIdleView()
            }
        }
    }

    private fun updateIdleView() {
        // The cache is refreshed before the null check, so idleMode updates even when the views
        // are not bound.
        idleMode = isOrderActive
        if (iconIdle == null || setIdle == null) return

        val iconId: Int
        val textId: Int

        if (idleMode) {
            iconId = R.drawable.ic_window_idle_of
            textId = R.string.window_on_idle_text
        } else {
            iconId = R.drawable.ic_window_idle_on
            textId = R.string.window_of_idle_text
        }

        setIdle?.text = getString(textId)
        iconIdle?.setImageDrawable(VectorDrawableCompat.create(resources, iconId, theme))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without extras leaves the current order and parent unchanged.
        val extras: Bundle = intent?.extras ?: return
        boxOrderId = extras.getLong("orderIdBox", 0L)
        parentAppId = extras.getString("appIdParent")
    }

    override fun onPause() {
        // The "home" fallback is saved into the field, so later pauses keep using it.
        if (parentAppId == null) parentAppId = "home"
        if (serviceEnabled) {
            val intent = Intent(this, DriverService::class.java)
            intent.putExtra("enabledWindowTaximetr", true)
            intent.putExtra("appIdParent", parentAppId)
            startService(intent)
        }
        super.onPause()
    }

    @OnClick(R.id.window_to_quanetro)
    fun toQuanetro() {
        // Must be cleared before finish, because finishing triggers onPause.
        serviceEnabled = false
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP plus NEW_TASK brings MainActivity forward and clears the activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    @OnClick(R.id.x_item_windows)
    fun windowClose() {
        // Close behaves exactly like the system back action.
        onBackPressed()
    }
}
