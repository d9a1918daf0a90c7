package ru.aldera.hivetaxidriverapp.utils

import android.app.Activity
import java.lang.ref.WeakReference
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * In-app update through the market. A forced update runs the immediate flow, whose result comes
 * back to MainActivity under request code 781; otherwise the update downloads in the background
 * and the update-downloaded dialog offers to install it.
 */
class UpdateManager private constructor(activity: Activity) {

    private val activityRef = WeakReference(activity)

    /** Called when a forced update cannot be run. */
    fun interface UpdateListener {
        fun onClick()
    }

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
    private var forceUpdate = false
    private var listener: UpdateListener? = null

    private val installListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            (Navigation.findRouter("MainRouter") as? MainRouter)?.let { MainRouter.showUpdateDownloadedDialog(it) }
        }
    }

    fun setForceUpdate(forceUpdate: Boolean) {
        this.forceUpdate = forceUpdate
    }

    fun setListener(listener: UpdateListener) {
        this.listener = listener
    }

    fun checkForUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return@addOnSuccessListener
            val type = if (forceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            if (!info.isUpdateTypeAllowed(type)) {
                if (forceUpdate) listener?.onClick()
                return@addOnSuccessListener
            }
            val activity = activityRef.get() ?: return@addOnSuccessListener
            if (type == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener(installListener)
            appUpdateManager.startUpdateFlowForResult(info, type, activity, REQUEST_CODE)
        }
    }

    companion object {
        private const val REQUEST_CODE = 781
        private var instance: UpdateManager? = null

        /** One manager per activity: a new activity gets a new one. */
        @JvmStatic
        fun getInstance(activity: Activity): UpdateManager {
            val current = instance
            if (current != null && current.activityRef.get() === activity) return current
            return UpdateManager(activity).also { instance = it }
        }

        /** Installs a downloaded update; the app restarts into the new version. */
        @JvmStatic
        fun installUpdate() {
            instance?.appUpdateManager?.completeUpdate()
        }
    }
}
