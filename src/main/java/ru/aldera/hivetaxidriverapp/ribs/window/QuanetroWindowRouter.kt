package ru.aldera.hivetaxidriverapp.ribs.window

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.App

/**
 * The floating taximeter window that DriverService keeps over other apps while a ride runs and the
 * app is in the background. A tap opens ActivityWindowBox for the ride in progress, with the app
 * part (parentAppId) to return to.
 */
class QuanetroWindowRouter(private val service: Service) {

    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var windowView: View? = null

    /** Shows the window; does nothing without the overlay permission or when it is already shown. */
    fun show(parentAppId: String) {
        if (windowView != null || !Settings.canDrawOverlays(service)) return

        val view = ImageView(service).apply {
            setImageResource(R.drawable.ic_window_idle_on)
            setOnClickListener {
                val ride = App.instance.component.driverState().chatStore.findOrderInProgress()
                val intent = Intent(service, ActivityWindowBox::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("orderIdBox", ride?.sessionId ?: 0L)
                intent.putExtra("appIdParent", parentAppId)
                service.startActivity(intent)
            }
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        windowManager.addView(view, params)
        windowView = view
    }

    /** Removes the window if it is shown. */
    fun close() {
        windowView?.let { windowManager.removeView(it) }
        windowView = null
    }
}
