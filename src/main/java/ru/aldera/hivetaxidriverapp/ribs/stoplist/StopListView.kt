/*
 * Shows the stop list from the view model as rows, each with an app icon, its label and a settings
 * button. Each set the view model emits clears the rows and cancels lookups still running for the
 * previous set. It then starts one IO coroutine per package in viewScope, which loads the app info
 * and hands row creation back to the main thread. The close button and each row's settings button
 * route back through the view model and StopListItemClickListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import stoplist.StopListItemClickListener
import stoplist.StopListViewModel
import app.ui.binding.ItemStopListAppBinding
import ui.ViewStopListBinding

@SuppressLint("ViewConstructor")
class StopListView(binding: ViewStopListBinding, viewModel: StopListViewModel, context: Context) :
    BaseFrameLayout<ViewStopListBinding, StopListViewModel>(binding, viewModel, context) {
    /**
     * Lookups for the latest set, cancelled before a new set is drawn so rows of an outdated set
     * are not appended.
     */
    private val lookupJobs = mutableListOf<Job>()

    override fun onCreate() {
        super.onCreate()
        binding.closeButton.setOnClickListener { viewModel.close() }
        // A null emission is ignored and leaves the current rows in place.
        BaseViewGroup.observe(this, viewModel.observeStopList()) { apps: Set<String>? ->
            apps?.let { showStopList(it) }
        }
    }

    override fun onResume() {
        // Only a view restored from saved state asks the view model to reload the list.
        if (restoredState != null) {
            viewModel.refresh()
        }
    }

    private fun showStopList(apps: Set<String>) {
        val viewBinding = binding
        lookupJobs.forEach { it.cancel() }
        lookupJobs.clear()
        viewBinding.list.removeAllViews()
        // Rows are added as each lookup finishes, so their order can differ from the set's order.
        for (app in apps) {
            // App info is read off the main thread, the row is added on the main thread
            lookupJobs += viewScope.launch(Dispatchers.IO) {
                val packageManager = context.packageManager
                val applicationInfo = try {
                    packageManager.getApplicationInfo(app, PackageManager.GET_META_DATA)
                } catch (ignored: PackageManager.NameNotFoundException) {
                    // Packages that are not installed are skipped
                    return@launch
                }
                val icon = applicationInfo.loadIcon(packageManager)
                val name: CharSequence = applicationInfo.loadLabel(packageManager)
                withContext(Dispatchers.Main) {
                    val appBinding =
                        ItemStopListAppBinding.inflate(LayoutInflater.from(context), viewBinding.list)
                    appBinding.icon.setImageDrawable(icon)
                    appBinding.name.text = name
                    appBinding.settings.setOnClickListener(
                        StopListItemClickListener(
                            app,
                            this@StopListView
                        )
                    )
                }
            }
        }
    }
}
