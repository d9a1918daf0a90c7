/*
 * Builds the About screen and handles its navigation. createView inflates the layout and passes it
 * to AboutView, along with the router's view model cast to AboutInteractor. canGoBack pops the
 * router from the Navigation stack, and openMarket opens a link through a system chooser.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import about.AboutComponent
import about.AboutInteractor
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.mvp.BaseViewGroup
import app.ui.binding.AboutBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class AboutRouter(component: AboutComponent) : BaseViewRouter(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = AboutBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)

        return AboutView(binding, viewModel as AboutInteractor, parentViewGroup.context)
    }

    /**
     * Back is always consumed here: the router pops itself and returns true.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    fun openMarket(url: String) {
        // With no current activity the call does nothing.
        val activity = Navigation.currentActivity ?: return
        // If the chooser cannot be built or started, for example when no app can open the link, a
        // long toast is shown instead of propagating the error.
        try {
            val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), activity.resources.getString(R.string.make_choice))
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity.applicationContext, R.string.error_load_market, Toast.LENGTH_LONG).show()
        }
    }
}
