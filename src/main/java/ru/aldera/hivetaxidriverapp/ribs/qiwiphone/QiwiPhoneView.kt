/*
 * Lists phone numbers in a spinner and forwards the user's choices to the RouteListener. onCreate
 * binds the annotated fields first, then sets up the toolbar and the spinner adapter. The select
 * button sends the chosen number together with the amount and full list through onRouteUpdated,
 * and the tutorial link sends a string resource through onNameChanged.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.ui.binding.PayQiwiPhoneBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import formatting.resolveThemeColor
import app.route.RouteListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class QiwiPhoneView(
    private val phoneNumbers: List<String>,
    private val amount: Long,
    binding: PayQiwiPhoneBinding,
    viewModel: RouteListener,
    context: Context
) : BaseFrameLayout<PayQiwiPhoneBinding, RouteListener>(binding, viewModel, context) {

    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.select_phone_spinner)
    lateinit var spinner: Spinner
    override fun onCreate() {
        super.onCreate()
        // Binding has to come before any use of toolbar or spinner below, since both are lateinit
        // and would throw if read unbound.
        ButterKnife.bind(this)

        toolbar.setTitle(context.getString(R.string.pay_qiwi_header))
        // The toolbar's left button leaves the flow through onClear rather than the router's back
        // handling.
        toolbar.setLeftButtonListener { viewModel.onClear() }
        val numbers = phoneNumbers.toTypedArray()
        val adapter = PhoneNumberAdapter(context, numbers)
        spinner.adapter = adapter
    }

    @OnClick(R.id.select_phone_button)
    fun onClickButtonSelectPhone() {
        // The spinner's items are the adapter's strings, so toString yields the number as shown in
        // the row.
        val selectedPhone = spinner.selectedItem.toString()
        viewModel.onRouteUpdated(selectedPhone, amount, phoneNumbers)
    }

    @OnClick(R.id.pay_qiwi_howtutorial)
    fun onShowTutorial() {
        viewModel.onNameChanged(context.getString(R.string.youtube_pay_qiwi_showtutorial))
    }

    private class PhoneNumberAdapter(
        context: Context,
        private val numbers: Array<String>
    ) : ArrayAdapter<String>(context, R.layout.phone_row, numbers) {
        /**
         * Shared by the closed spinner and its dropdown, so both use the same phone_row layout; a
         * recycled convertView is reused and inflation happens only when none is given.
         */
        private fun getRowView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.phone_row, parent, false)
            }
            val textView = view!!.findViewById<TextView>(R.id.phone_number)
            textView.text = numbers[position]
            // The parent's background is reset to the theme's color_background on every row bind,
            // which also covers the dropdown list's container.
            parent.setBackgroundColor(resolveThemeColor(parent.context, R.attr.color_background))
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getRowView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getRowView(position, convertView, parent)
        }
    }
}
