package ru.aldera.hivetaxidriverapp.ribs.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.driver.DriverComponent
import app.driver.DriverViewModel
import app.mvp.BaseViewGroup
import app.ui.binding.HomeBinding
import app.util.ToastHelper
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class HomeRouter(component: DriverComponent)
    : BaseViewRouter(component) {

    override fun createView(parentView: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentView.context)
        val binding = HomeBinding.inflate(layoutInflater, parentView)

        return HomeView(binding, viewModel as DriverViewModel, parentView.context)
    }

    /**
     * Back first closes an open drawer; only when none was open does it finish the activity. With
     * no view nothing happens, but back is still consumed.
     */
    override fun canGoBack(): Boolean {
        val view = currentView
        if (view != null && !view.closeDrawerIfOpen()) {
            Navigation.currentActivity?.finish()
        }
        return true
    }


    /**
     * A non-null value is put into the not-available template, for example "30"; null shows the
     * shift-end message instead.
     */
    fun showExitMessage(exitDelaySeconds: String?) {
        val text = exitDelaySeconds
                ?.let {
                    val template = Navigation.getAppContext()
                            .getString(R.string.message_exit_not_available)
                    String.format(template, it)
                }
                ?: Navigation.getAppContext()
                        .getString(R.string.home_message_need_shift_end)
        Toast.makeText(Navigation.getAppContext(), text, Toast.LENGTH_LONG)
            .show()
    }

    fun showNetworkError() {
        ToastHelper.showToast(Navigation, R.string.message_network_not_available, Toast.LENGTH_LONG)
    }
}
