/*
 * Screen where the amount for a QIWI payment is typed. The text watcher keeps the field to at most
 * nine characters, with no dots and no leading zero, and restyles it when it is empty. The send
 * button hands the phone and the amount text to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.Toast
import app.ui.binding.PayQiwiMoneyBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.callback.MessageCallback
import com.hivetaxi.driver.ostkovrov.R
import app.formatting.ViewUtils
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
internal class QiwiBillView(private val phone: String,
                            private val arrayListPhone: List<String>,
                            binding: PayQiwiMoneyBinding,
                            viewModel: MessageCallback,
                            context: Context) :
        BaseFrameLayout<PayQiwiMoneyBinding, MessageCallback>(binding, viewModel, context) {

    @BindView(R.id.qiwi_toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.amount_edit_cost)
    internal lateinit var amountEditCost: EditText

    override fun onCreate() {
        super.onCreate()

        // Fills the @BindView fields. It must run before toolbar or amountEditCost are touched
        // below, since both are lateinit.
        ButterKnife.bind(this)

        toolbar.setTitle(context.getString(R.string.pay_qiwi_header))
        toolbar.setLeftButtonListener { ViewUtils.hideKeyboard(this); viewModel.reset() }

        amountEditCost.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The filter is reinstalled on every change and replaces any filters the field
                // had, so input is capped at 9 characters.
                val FilterArray = arrayOfNulls<InputFilter>(1)

                FilterArray[0] = InputFilter.LengthFilter(9)
                s.filters = FilterArray

                // Text is larger and bold while a value is present, and smaller and regular when
                // the field is empty.
                if (s.isNotEmpty()) {
                    amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp).toFloat())
                    amountEditCost.typeface = Typeface.DEFAULT_BOLD
                } else {
                    amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._14sdp).toFloat())
                    amountEditCost.typeface = Typeface.DEFAULT
                }

                // A leading zero wipes the whole field. For example, typing 0 first, or pasting
                // 05, leaves it empty.
                if (s.isNotEmpty() && s.toString()[0] == '0') {
                    s.clear()
                    return
                }
                // Dots are stripped rather than rejected, so 12.5 becomes 125. Editing the
                // Editable here fires this watcher again, and that pass finds no dot and stops.
                if (s.toString().contains(".")) {
                    val `val` = s.toString().replace(".", "")
                    s.clear()
                    s.append(`val`)
                }
                val text = s.toString()
                if (text.contains(".") && text.length - text.indexOf(".") > 2) {
                    s.replace(s.length - 1, s.length, "")
                }
            }
        })
    }

    @OnClick(R.id.send_button)
    fun onClickSend() {
        // The raw text is sent as typed; it is not parsed into a number here.
        val amountStr = amountEditCost.text.toString()
        // An empty field shows the error toast instead of sending.
        if ("" != amountStr) {
            viewModel.deliverMessage(phone, amountStr)
        } else {
            Toast.makeText(context, R.string.pay_qiwi_money_error_summ, Toast.LENGTH_LONG).show()
        }
    }
}
