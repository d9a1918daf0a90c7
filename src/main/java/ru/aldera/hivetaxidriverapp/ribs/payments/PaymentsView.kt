/*
 * Shows one clickable row per payment method the view model emits, and rebuilds those rows on each
 * emission. Each row calls back to the view model's hideList or showList, and collapsing the sheet
 * asks the view model to refresh.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import binding.PaymentsBinding
import app.ui.binding.PaymentsRowBinding
import com.hivetaxi.driver.ostkovrov.R
import app.mvp.BaseViewGroup
import app.navigator.contract.NavigatorScreen
import app.payment2.PaymentItemViewData
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
internal class PaymentsView(binding: PaymentsBinding, viewModel: NavigatorScreen, context: Context) :
        BaseBottomSheet<PaymentsBinding, NavigatorScreen>(binding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        // Children that exist before any rows are static layout, and rows start at this index. For
        // example, 2 static children plus 3 rows gives removeViews(2, 3) on the next emission.
        val firstRowIndex = binding.root.childCount
        BaseViewGroup.observe(this, viewModel.observeNavigators()) { paymentMethods ->
            binding.root.removeViews(firstRowIndex, binding.root.childCount - firstRowIndex)
            for (paymentMethod in paymentMethods) {
                // The row is chosen by enum position: 0 is the QIWI row, 1 is the card row, and
                // any other ordinal adds no row.
                when (paymentMethod.ordinal) {
                    0 -> {
                        val text = resources.getString(R.string.pay_qiwi_header)
                        addPaymentOption(PaymentItemViewData(text, R.drawable.ic_qiwi_logo)) {
                            viewModel.hideList()
                        }
                    }
                    1 -> {
                        val text = resources.getString(R.string.pay_visa_card)
                        addPaymentOption(PaymentItemViewData(text, R.drawable.ic_card)) {
                            viewModel.showList()
                        }
                    }
                }
            }
        }
    }

    override fun onCollapsed() {
        viewModel.refresh()
    }

    private fun addPaymentOption(item: PaymentItemViewData, onClick: () -> Unit) {
        // No addView call follows, so the row reaches binding.root through this inflate call,
        // which is where onCreate's removeViews later finds it.
        val rowViewBinding = PaymentsRowBinding.inflate(LayoutInflater.from(context), binding.root)
        rowViewBinding.nameView.text = item.name
        rowViewBinding.iconView.setImageResource(item.imageRes)
        rowViewBinding.root.setOnClickListener { onClick() }
    }
}
