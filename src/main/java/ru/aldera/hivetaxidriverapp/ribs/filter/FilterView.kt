/*
 * Bottom sheet that lists filter templates from viewModel.templates through a FilterAdapter.
 * Template actions are forwarded to the view model, a switch toggles filtering and collapsing the
 * sheet calls onClose.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FilterBinding
import app.filter2.FilterView2 as FilterInteractor
import app.filters.FilterAdapter
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class FilterView(
    binding: FilterBinding,
    viewModel: FilterInteractor,
    context: Context,
) : BaseBottomSheet<FilterBinding, FilterInteractor>(binding, viewModel, context) {

    /**
     * 40sdp, rounded to whole pixels, serves as the sheet's topOffset.
     */
    private val peekHeight =
        context.resources.getDimension(com.intuit.sdp.R.dimen._40sdp).roundToInt()
    private val adapter = FilterAdapter(
        viewModel::onTemplateSelected,
        viewModel::onTemplateActivated,
        viewModel::onTemplateDeleteRequested,
        { viewModel.onAddTemplate() })

    override val topOffset get() = peekHeight
    override val isAnimated get() = false
    override fun onCollapsed() = viewModel.onClose()

    override fun onCreate() {
        super.onCreate()
        binding.rvFilter.run {
            // A null itemAnimator means list updates from submitList appear without item
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@FilterView.adapter
        }
        binding.swFilter.run {
            // The initial state is set without firing an event, so only a user click reaches
            // onToggleEnabled.
            setCheckedImmediatelyNoEvent(viewModel.isFilterEnabled())
            setOnClickListener { viewModel.onToggleEnabled() }
        }
        // Each new template list is handed to the adapter and is followed by onContentUpdated.
        observe(viewModel.templates) { adapter.submitList(it); onContentUpdated() }
    }
}
