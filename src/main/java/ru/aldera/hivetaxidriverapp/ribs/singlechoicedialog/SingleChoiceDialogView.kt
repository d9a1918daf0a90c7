/*
 * Renders a titled list in which one item can be selected, with OK and Cancel buttons and a
 * background tap target. The adapter reports taps by index to the view model, which publishes a
 * pair of previous and new selection; the view then rebinds only those rows with animation
 * payloads. Clicks go to onDismiss, onCancel or onConfirm by view id.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.ui.binding.SingleChoiceDialogBinding
import com.hivetaxi.driver.ostkovrov.R
import singlechoice.SingleChoiceAdapter
import singlechoice.SingleChoiceItemAnimator
import singlechoicedialog.SingleChoiceDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
internal class SingleChoiceDialogView(
    binding: SingleChoiceDialogBinding,
    viewModel: SingleChoiceDialogViewModel,
    context: Context
) : BaseFrameLayout<SingleChoiceDialogBinding, SingleChoiceDialogViewModel>(binding, viewModel,
    context
), View.OnClickListener {

    /**
     * Stable ids let the recycler keep each item's identity across partial rebinds.
     */
    private val adapter: SingleChoiceAdapter = SingleChoiceAdapter(viewModel.items) { index ->
        viewModel.onItemSelected(index)
    }.apply { setHasStableIds(true) }

    override fun onCreate() {
        super.onCreate()

        binding.title.text = viewModel.title
        binding.recycler.apply {
            adapter = this@SingleChoiceDialogView.adapter
            itemAnimator = SingleChoiceItemAnimator()
        }
        binding.background.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)

        // first: previously selected position (if any), second: newly selected position
        observe(viewModel.selectionState) { selection ->
            selection.first?.let {
                // Payloads mark a partial rebind; e.g. moving from 2 to 5 notifies row 2 with
                // Unselected and row 5 with Selected. With no earlier selection, only the new row
                // is notified.
                adapter.notifyItemChanged(it, SingleChoiceItemAnimator.Unselected)
            }
            adapter.notifyItemChanged(selection.second, SingleChoiceItemAnimator.Selected)
            Unit
        }
    }

    override fun onClick(view: View?) {
        // A null view returns early; ids not listed here are ignored.
        when (view?.id ?: return) {
            R.id.fl_view_single_choice_dialog -> viewModel.onDismiss()
            R.id.tv_view_single_choice_dialog_cancel -> viewModel.onCancel()
            R.id.tv_view_single_choice_dialog_ok -> viewModel.onConfirm()
        }
    }
}
