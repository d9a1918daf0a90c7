/*
 * Dialog view that fills its title, text field, filters, input type and error text from
 * viewModel.config. Validity comes from config.validator, is kept in valid and is recomputed on
 * every text change. The OK button and the keyboard Done action submit only while valid is true.
 * Cancel calls onCancel and a tap on the backdrop frame calls onDismiss. The keyboard is shown
 * shortly after creation and hidden when the view leaves the window.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.EditDialogBinding
import app.editdialog.EditDialogInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.formatting.UiUtils
import app.formatting.hideKeyboard
import app.formatting.setGoneOrVisible
import app.formatting.showKeyboard

@SuppressLint("ViewConstructor")
class EditDialogView(
    binding: EditDialogBinding,
    viewModel: EditDialogInteractor,
    context: Context,
) : BaseFrameLayout<EditDialogBinding, EditDialogInteractor>(binding, viewModel, context),
    View.OnClickListener {

    private val buttonColor: Int = UiUtils.resolveThemeColor(context, R.attr.color_dialog_buttons)
    private val disabledTextColor: Int =
        UiUtils.resolveThemeColor(context, R.attr.color_text_disabled)
    /**
     * This is seeded from the initial text because setText runs before the watcher is added, so
     * the watcher never validates the starting value.
     */
    private var valid = viewModel.config.validator.invoke(viewModel.config.initialText ?: "")

    override fun onClick(view: View?) {
        // A null view makes the click a no-op.
        when (view?.id ?: return) {
            R.id.tv_view_edit_dialog_ok -> if (valid) {
                viewModel.onInputSubmitted(getFieldText())
            }

            R.id.tv_view_edit_dialog_cancel -> viewModel.onCancel()
            R.id.fl_view_edit_dialog -> viewModel.onDismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.run {
            tvViewEditDialogTitle.text = viewModel.config.title
            val editText = etViewEditDialogField
            // The filters are set before the initial text is inserted, so TextView.setText runs
            // that text through them too.
            viewModel.config.filters?.let { editText.filters = it }
            editText.inputType = viewModel.config.inputType
            viewModel.config.initialText?.let { editText.setText(it) }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(editable: Editable?) {
                    valid = viewModel.config.validator(editable?.toString() ?: "")
                    tvViewEditDialogOk.setTextColor(if (valid) buttonColor else disabledTextColor)
                    // The error label follows valid here only when errorText is configured; the
                    // initial visibility below does not check this.
                    if (viewModel.config.errorText != null) tvViewEditDialogError.setGoneOrVisible(valid)
                }
            })
            // Done is consumed even when the text is invalid, so nothing is submitted. Other
            // actions return false and keep their default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (valid) viewModel.onInputSubmitted(getFieldText())
                    true
                } else {
                    false
                }
            }
            // This puts the cursor after any initial text.
            editText.setSelection(getFieldText().length)
            tvViewEditDialogError.setGoneOrVisible(viewModel.config.validator(getFieldText()))
            tvViewEditDialogError.text = viewModel.config.errorText
            flViewEditDialog.setOnClickListener(this@EditDialogView)
            tvViewEditDialogCancel.setOnClickListener(this@EditDialogView)
            tvViewEditDialogOk.setOnClickListener(this@EditDialogView)
            // The keyboard request waits 100 ms inside scope before it runs.
            scope.launch {
                delay(100L)
                showKeyboard(editText)
            }
        }
    }

    /**
     * This mirrors the delayed showKeyboard so that the keyboard does not outlive the dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideKeyboard()
    }

    /**
     * A null Editable reads as "", the same fallback the validator gets.
     */
    private fun getFieldText(): String = binding.etViewEditDialogField.text?.toString() ?: ""
}
