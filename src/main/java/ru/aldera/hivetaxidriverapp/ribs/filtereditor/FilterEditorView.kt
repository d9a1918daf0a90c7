/*
 * Bottom-sheet view for the filter template editor. onCreate sets the title and wires this view as
 * the click listener for the edit buttons, the save button and the row switches. Each switch is
 * wired only when its row's flag is non-null in the current state. The view then observes the view
 * model's state and re-renders every field on each emission. Clicks are routed by view id to
 * view-model calls, and collapsing the sheet asks the view model to refresh the session.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import v2.FilterEditorView as FilterEditorViewModel
import app.formatting.ViewUtils
import app.mvp.BaseViewGroup
import app.ui.binding.FilterEditorBinding
import filtereditor.TemplateUiState
import org.apache.commons.lang3.StringUtils
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

/**
 * The lint check is suppressed because this view is only built in code with a binding, a view
 * model and a context, and has no standard view constructors.
 */
@SuppressLint("ViewConstructor")
class FilterEditorView(
    binding: FilterEditorBinding,
    viewModel: FilterEditorViewModel,
    context: Context
) : BaseBottomSheet<FilterEditorBinding, FilterEditorViewModel>(binding, viewModel, context),
    View.OnClickListener {

    public override fun onCreate() {
        super.onCreate()
        binding.titleView.setText(
            if (viewModel.isCashPaymentAllowed) {
                R.string.view_filters_editor_create_template
            } else R.string.view_filters_editor_edit_template
        )
        binding.nameEdit.setOnClickListener(this)
        binding.distanceEdit.setOnClickListener(this)
        binding.costEdit.setOnClickListener(this)
        binding.paymentEdit.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        // Switches are initialised once from the current state snapshot. A row whose flag is null
        // gets no listener here, and renderState then hides that row.
        viewModel.state.value.distanceEnabled?.let { enabled ->
            binding.distanceSwitch.apply {
                setCheckedImmediatelyNoEvent(enabled)
                setOnClickListener(this@FilterEditorView)
            }
        }
        viewModel.state.value.costEnabled?.let { enabled ->
            binding.costSwitch.apply {
                setCheckedImmediatelyNoEvent(enabled)
                setOnClickListener(this@FilterEditorView)
            }
        }
        viewModel.state.value.paymentEnabled?.let { enabled ->
            binding.paymentSwitch.apply {
                setCheckedImmediatelyNoEvent(enabled)
                setOnClickListener(this@FilterEditorView)
            }
        }
        // The callback runs renderState for every emitted state. Because renderState sits in the
        // companion object, the view is passed in explicitly.
        BaseViewGroup.observe(this, viewModel.state) { state ->
            renderState(this, state)
        }
    }

    override fun onClick(view: View?) {
        // A null view returns at once, and ids not listed here fall through to Unit and are
        // ignored.
        when (view?.id ?: return) {
            R.id.iv_filter_editor_template_name_edit -> viewModel.onEditNameClicked()
            R.id.btn_filter_editor_save -> viewModel.onSaveClicked()
            R.id.iv_filter_editor_template_max_distance_edit -> viewModel.onEditDistanceClicked()
            R.id.sb_filter_editor_template_max_distance -> viewModel.onToggleCostEnabled()
            R.id.iv_filter_editor_template_min_cost_edit -> viewModel.onEditCostClicked()
            R.id.sb_filter_editor_template_min_cost -> viewModel.onToggleTimeEnabled()
            R.id.iv_filter_editor_template_payment_type_edit -> viewModel.onPaymentClicked()
            R.id.sb_filter_editor_template_payment_type -> viewModel.onToggleKmEnabled()
            else -> Unit
        }
    }

    /**
     * Portrait uses a 47sdp offset and landscape uses 40sdp.
     */
    override val topOffset: Int get() {
        return if (ViewUtils.isPortrait(this)) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    override fun onCollapsed() {
        viewModel.onSessionRefresh()
    }

    companion object {

        private fun renderState(view: FilterEditorView, state: TemplateUiState) {
            // Only a payment type of 0 shows the cash label; any other value, for example 1 or 2,
            // shows the cashless label.
            val paymentType = if (state.paymentType.toInt() == 0) {
                R.string.view_filters_edit_template_payment_type_cash
            } else R.string.view_filters_edit_template_payment_type_cashless
            // The text is the raw number, a space and the km string, so a distance of 15 gives "15
            // " followed by that string.
            val distance = "${state.distance} " + view.context.getString(R.string.km)
            // StringUtils.isEmpty is true for both null and "", so either case shows the no-name
            // placeholder.
            view.binding.nameValue.setText(
                if (!StringUtils.isEmpty(state.name)) {
                    state.name
                } else view.resources.getString(R.string.view_filters_editor_no_name)
            )
            // A null flag hides the whole row
            state.distanceEnabled?.let { enabled ->
                view.binding.distanceValue.setText(distance)
                // The switch is set again on every render, so it follows the state after each
                // toggle.
                view.binding.distanceSwitch.setCheckedNoEvent(enabled)
            } ?: run {
                // Hidden rows are only ever set to GONE, and nothing here sets them back to
                // visible. A row hidden once stays hidden even if a later state gives it a
                // non-null flag.
                view.binding.run {
                    distanceLabel.visibility = View.GONE
                    distanceValue.visibility = View.GONE
                    distanceSwitch.visibility = View.GONE
                    distanceEdit.visibility = View.GONE
                }
            }
            state.costEnabled?.let { enabled ->
                view.binding.costValue.setText(state.costValue)
                view.binding.costSwitch.setCheckedNoEvent(enabled)
            } ?: run {
                view.binding.run {
                    costLabel.visibility = View.GONE
                    costValue.visibility = View.GONE
                    costSwitch.visibility = View.GONE
                    costEdit.visibility = View.GONE
                }
            }
            state.paymentEnabled?.let { enabled ->
                view.binding.paymentValue.setText(view.resources.getString(paymentType))
                view.binding.paymentSwitch.setCheckedNoEvent(enabled)
            } ?: run {
                view.binding.run {
                    paymentLabel.visibility = View.GONE
                    paymentValue.visibility = View.GONE
                    paymentSwitch.visibility = View.GONE
                    paymentEdit.visibility = View.GONE
                }
            }
        }

    }

}
