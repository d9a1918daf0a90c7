/*
 * Routes the call-options sheet. createView builds a CallsView over ViewCallsBinding, and
 * callNumber hands a number to the dialer. showInvalidDistance shows a short snackbar on the
 * current view, and back presses either toggle the sheet or pop the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.formatting.UiUtils
import app.mvp.BaseViewGroup
import app.ui.binding.ViewCallsBinding
import calls.CallsComponent
import calls.CallsInteractorContract
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CallsRouter(component: CallsComponent) : BaseViewRouter(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = ViewCallsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)

        return CallsView(binding, viewModel as CallsInteractorContract, parentViewGroup.context)
    }

    /**
     * Returns silently on devices without telephony or when no activity is current. For example,
     * "123" becomes the URI tel:123 opened with ACTION_VIEW, and any exception is only printed.
     */
    fun callNumber(number: String) {
        try {
            if (!Navigation.appContext.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            ) return
            val activity = Navigation.currentActivity ?: return
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun goBack() {
        Navigation.popRouter(this, true)
    }

    /**
     * When no CallsView is attached, the snackbar is skipped.
     */
    fun showInvalidDistance() {
        UiUtils.showSnackbar(
            currentView as CallsView? ?: return,
            R.string.dialog_call_invalid_distance,
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * While a CallsView is attached, back toggles its sheet; the router pops itself only when
     * there is none. Either way back is reported as handled.
     */
    override fun canGoBack(): Boolean {
        (currentView as CallsView?)?.toggleSheet() ?: goBack()
        return true
    }
}
