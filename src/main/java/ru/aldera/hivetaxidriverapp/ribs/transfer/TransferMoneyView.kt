/*
 * Shows a form where the user enters a driver and an amount, and switches it between an editable
 * state and a locked state that shows the resolved driver's name. Button clicks send the typed
 * text to the view model. Three flows come back: validation errors, shown as toasts; lookup
 * results, which either raise a limit error or lock the form; and a cancel event, which opens the
 * success dialog. The driverResolved flag records the current state, and the toolbar's back button
 * reads it. ButterKnife binding in onCreate must run before any lateinit view field is used.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.ui.binding.TransferMoneyBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hivetaxi.driver.ostkovrov.R
import app.formatting.ThemeColors
import app.formatting.ViewUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import transfer.TransferMoneyView2
import app.transfer.TransferMoneyTuple
import app.transfer.TransferValidationError

@SuppressLint("ViewConstructor")
class TransferMoneyView(
    binding: TransferMoneyBinding,
    viewModel: TransferMoneyView2,
    context: Context,
) : BaseFrameLayout<TransferMoneyBinding, TransferMoneyView2>(binding, viewModel, context) {

    /**
     * True only between a successful showDriverLookup and the next resetDriverLookup; the toolbar
     * back handler branches on it.
     */
    private var driverResolved: Boolean = false

    @BindView(R.id.cv_fragment_transfer_money_driver_name)
    lateinit var driverNameCardView: CardView
    @BindView(R.id.tv_fragment_transfer_money_driver_name_value)
    lateinit var driverNameTextView: TextView
    @BindView(R.id.et_fragment_transfer_money_driver)
    lateinit var driverEditText: EditText
    @BindView(R.id.et_fragment_transfer_money_amount)
    lateinit var amountEditText: EditText
    @BindView(R.id.toolbar_fragment_transfer)
    lateinit var toolbar: Toolbar
    @BindView(R.id.ib_fragment_transfer_money_next)
    lateinit var myFab: FloatingActionButton
    @BindView(R.id.btn_fragment_transfer_money_continue)
    lateinit var continueButton: Button
    /**
     * Every use goes through ?., so while this stays null the guideline offset changes are simply
     * skipped.
     */
    @Nullable
    @JvmField
    @BindView(R.id.gl_fragment_transfer_money)
    var guideline: Guideline? = null

    override fun onCreate() {
        super.onCreate()
        // Fills the @BindView fields and wires the @OnClick methods; the flow handlers and widget
        // setup below read those fields, so this must come first.
        ButterKnife.bind(this)

        //events
        viewModel.getValidationErrorsFlow().onEach { error ->
            when (error) {
                TransferValidationError.EMPTY_DRIVER ->
                    Toast.makeText(context, R.string.callsign_empty, Toast.LENGTH_LONG).show()
                TransferValidationError.EMPTY_AMOUNT ->
                    Toast.makeText(context, R.string.summ_empty, Toast.LENGTH_LONG).show()
                TransferValidationError.INVALID_AMOUNT ->
                    Toast.makeText(context, R.string.fragment_transfer_money_amount_greater_balance, Toast.LENGTH_LONG).show()
                null -> Unit
            }
        }.launchIn(scope)

        viewModel.getTransferStateFlow().onEach { tuple ->
            showDriverLookup(tuple)
        }.launchIn(scope)

        viewModel.getCancelFlow().onEach {
            showSuccessDialog()
        }.launchIn(scope)


        // виджеты
        amountEditText.setHint("0 ₽")
        toolbar.setTitle(context.getString(R.string.menu_transfer))
        toolbar.setLeftButtonListener {
            // With a driver shown, back unlocks the form and clears validation instead of leaving;
            // otherwise it hides the keyboard and navigates away.
            if (driverResolved) {
                viewModel.cancelValidation()
                resetDriverLookup()
            } else {
                ViewUtils.hideKeyboard(this)
                viewModel.goBack()
            }
        }

        amountEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateConfirmState()
        })

        driverEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateConfirmState()
        })

        // Starts in the editable state with the FAB disabled; only the text watchers above enable
        // it.
        disableConfirmButton()
        resetDriverLookup()
    }

    @OnClick(R.id.btn_fragment_transfer_money_continue)
    fun onClickConfirm() {
        viewModel.onConfirmClick()
    }

    @OnClick(R.id.ib_fragment_transfer_money_next)
    fun onClickContinue() {
        // Sends raw field text, amount first and driver second; the results come back through the
        // error and state flows.
        viewModel.onNextClick(amountEditText.text.toString(), driverEditText.text.toString())
    }

    private fun showDriverLookup(tuple: TransferMoneyTuple?) {
        if (tuple != null) {
            ViewUtils.hideKeyboard(this)
            // A non-null errorCode leaves the form editable and driverResolved false; the view
            // model shows the limit error instead.
            tuple.errorCode?.let{
                viewModel.showLimitError()
            } ?: run {
                val driverName = tuple.name
                driverResolved = true
                // Moves the guideline end to 0; resetDriverLookup moves it back to 66sdp.
                guideline?.setGuidelineEnd(0)
                driverNameTextView.text = driverName
                driverNameCardView.visibility = VISIBLE
                // Locking both inputs keeps the shown values fixed while the continue button,
                // which calls onConfirmClick, replaces the FAB.
                driverEditText.isEnabled = false
                amountEditText.isEnabled = false
                continueButton.visibility = VISIBLE
                myFab.visibility = GONE
            }
        }
    }

    private fun showSuccessDialog() {
        viewModel.showSuccessDialog()
    }

    /**
     * Checks only for non-empty text, so amount "abc" with driver "7" still enables the FAB; the
     * amount is not parsed here.
     */
    private fun updateConfirmState() {
        val amount = amountEditText.text.toString()
        val driver = driverEditText.text.toString()

        if (amount.isNotEmpty() && driver.isNotEmpty()) {
            myFab.apply {
                isEnabled = true
                // Primary-text icon tint on the theme's success colour marks the FAB as active;
                // disableConfirmButton restores the disabled colours.
                imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.color_text_primary_dark_theme,
                        ),
                    )
                backgroundTintList =
                    ColorStateList.valueOf(
                        ThemeColors.resolveThemeColor(context, R.attr.color_success),
                    )
            }
        } else {
            disableConfirmButton()
        }
    }

    /**
     * Used at startup and whenever either field becomes empty.
     */
    private fun disableConfirmButton() {
        myFab.apply {
            isEnabled = false
            imageTintList = ColorStateList.valueOf(
                ThemeColors.resolveThemeColor(context, R.attr.color_text_disabled)
            )
            backgroundTintList = ColorStateList.valueOf(
                ThemeColors.resolveThemeColor(context, R.attr.color_disabled)
            )
        }
    }

    /**
     * Undoes each property set by the success branch of showDriverLookup, so calling it twice in a
     * row changes nothing.
     */
    private fun resetDriverLookup() {
        driverResolved = false
        guideline?.setGuidelineEnd(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._66sdp))
        driverNameCardView.visibility = GONE
        driverEditText.isEnabled = true
        amountEditText.isEnabled = true
        continueButton.visibility = GONE
        myFab.visibility = VISIBLE
    }
}
