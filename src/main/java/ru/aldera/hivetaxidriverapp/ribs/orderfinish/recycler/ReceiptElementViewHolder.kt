/*
 * Inflates one receipt row and fills its label and value text views; the row is inflated
 * unattached, so a caller must add getView() to a parent.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import app.formatting.UiUtils

class ReceiptElementViewHolder(group: ViewGroup, name: String, subName: String) {
    @BindView(R.id.owf_name)
    lateinit var owfName: TextView

    @BindView(R.id.owf_value)
    lateinit var owfNameValue: TextView

    private val view: View

    init {
        view = LayoutInflater.from(group.context).inflate(R.layout.item_receipt_element, group, false)
        // Binding has to run before the lateinit fields are read, or accessing them throws.
        ButterKnife.bind(this, view)
        UiUtils.applyTextScale(owfName, owfNameValue)
        // A label "Fare" is shown as "Fare:".
        owfName.text = "$name:"
        owfNameValue.text = subName
    }

    fun getView(): View {
        return view
    }
}
