/*
 * Fills a dialog layout from the view model's optional title, message and button texts, and sends
 * taps back to it. A tap on the background container dismisses, and each button calls its own
 * handler. ButterKnife binding runs first in onCreate, and then the texts are applied.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.ui.binding.DefaultDialogBinding
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogView as DefaultDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class DefaultDialogView(binding: DefaultDialogBinding, viewModel: DefaultDialogViewModel, context: Context)
    : BaseFrameLayout<DefaultDialogBinding, DefaultDialogViewModel>(binding, viewModel, context), View.OnClickListener {

    override fun onClick(v: View?) {
        when(v?.id) {
            null -> {
                return
            }
            R.id.fl_default_dialog -> {
                viewModel.onDismiss()
            }
            R.id.tv_default_dialog_negative -> {
                viewModel.onNegativeButtonClick()
            }
            R.id.tv_default_dialog_positive -> {
                viewModel.onPositiveButtonClick()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        // When getTitle returns null, the Elvis branch hides the title view instead.
        viewModel.getTitle()?.also {
            binding.titleText.text = it
            binding.titleText.visibility = View.VISIBLE
        } ?: binding.titleText.setVisibility(View.GONE)
        // A null message leaves the layout's text as it is.
        viewModel.getMessage()?.also { binding.messageText.text = it }
        viewModel.getPositiveButtonText()?.also {
            binding.positiveButton.text = it
            // The positive button gets a click listener only when it has text.
            binding.positiveButton.setOnClickListener(this)
        }
        viewModel.getNegativeButtonText()?.also {
            binding.negativeButton.text = it
            // The negative button is made visible only when it has text; otherwise it keeps the
            // visibility set in the layout.
            binding.negativeButton.visibility = View.VISIBLE
            binding.negativeButton.setOnClickListener(this)
        }
        binding.contentContainer.setOnClickListener(this)
    }
}
