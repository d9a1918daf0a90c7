/*
 * Shows the paid amount and phone number after a payment and routes both exits to the
 * RouteListener. onCreate binds the annotated views before setting the toolbar title and filling
 * the two text fields from the constructor values.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.ui.binding.QiwiSuccessBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import app.route.RouteListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class QiwiSuccessView(private val digits: String,
                      private val phone: String,
                      binding: QiwiSuccessBinding,
                      viewModel: RouteListener,
                      context: Context) : BaseFrameLayout<QiwiSuccessBinding, RouteListener>(binding, viewModel, context) {

    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.f_fpfinish_money_text_summa)
    lateinit var textViewSumma: TextView

    @BindView(R.id.f_fpfinish_money_text_phone)
    lateinit var textViewPhone: TextView

    override fun onCreate() {
        super.onCreate()

        // Must run before the lateinit views below are touched.
        ButterKnife.bind(this)
        toolbar.setTitle(context.getString(R.string.pay_qiwi_header))
        toolbar.setLeftButtonListener { viewModel.onClear() }
        // Appends the ruble sign after a space, so digits "150" is shown as "150 ₽"; the digits
        // are not reformatted here.
        textViewSumma.text = String.format("%s %s", digits, "\u20bd")
        textViewPhone.text = phone
    }

    @OnClick(R.id.btn_money_finish)
    fun onFinishClick() {
        // The finish button and the toolbar's left button both end the flow through the same
        // onClear call.
        viewModel.onClear()
    }
}
