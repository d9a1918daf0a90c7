/*
 * Shows the options list in a RecyclerView and keeps it in step with the view model. A tap on a
 * row asks the view model to toggle that option and shows a progress overlay. The view model's
 * selected-id stream then flips the matching row's switch and hides the overlay. The
 * options-updates stream rebinds the whole list.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import ribs.options.OptionsInteractorContract
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.formatting.resolveThemeColor
import app.options.OptionsAdapter
import app.ui.binding.OptionsBinding
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
internal class OptionsView(
    binding: OptionsBinding,
    viewModel: OptionsInteractorContract,
    context: Context
) : BaseFrameLayout<OptionsBinding, OptionsInteractorContract>(binding, viewModel, context) {

    /**
     * Stable ids are required so that refreshItemById can find a row's holder by its option id.
     */
    private val adapter: OptionsAdapter = OptionsAdapter(viewModel.options) { id ->
        viewModel.apply {
            toggleOption(id)
            binding.progressContainer.visibility = View.VISIBLE
        }
    }.apply { setHasStableIds(true) }

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.apply {
            setTitle(resources.getString(R.string.menu_options))
            setLeftButtonListener { onCloseClick() }
        }

        binding.optionsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OptionsView.adapter
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                val dividerColor = context.resolveThemeColor(R.attr.color_separator)
                setDrawable(ColorDrawable(dividerColor))
            })
        }

        viewModel.apply {
            observe(observeOptionsUpdates()) { adapter.notifyDataSetChanged() }
            // Every emission, including a null id, schedules the overlay to hide 300 ms later; a
            // null id only skips the row refresh.
            observe(observeSelectedId()) {
                it?.let { id -> refreshItemById(id) }

                // Hide the progress overlay shortly after the selection has been applied
                scope.launch {
                    delay(300)
                    binding.progressContainer.visibility = View.GONE
                }
            }
        }
    }

    private fun refreshItemById(id: Long) {
        // This returns null for rows that are not currently laid out, and then no switch is
        // flipped here.
        val holder = (binding.optionsList.findViewHolderForItemId(id))
        if (holder is OptionsAdapter.OptionViewHolder) {
            holder.toggleSwitch()
        }
    }

    private fun onCloseClick() {
        viewModel.navigateBack()
    }
}
