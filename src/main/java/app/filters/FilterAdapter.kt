/*
 * Shows a list of filter templates plus an add-new entry, using ListAdapter so that list updates
 * are diffed by FilterDiffCallback. Each position's view type depends on whether its item is a
 * Template, and that type picks both the layout and the holder class. Binding then fills in the
 * text and attaches listeners. Template rows hand their id to one of three callbacks through
 * TemplateClickListener, while the add entry calls onAddClick with no argument.
 */
package app.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.template.TemplateItem
import app.ui.binding.FilterTemplateBinding
import app.ui.binding.LinearLayoutCompatBinding
import com.hivetaxi.driver.ostkovrov.R

/**
 * The four callbacks are internal rather than private because TemplateClickListener reads them
 * from outside the adapter.
 */
class FilterAdapter(
    internal val onItemClick: (Long) -> Unit,
    internal val onFlagClick: (Long) -> Unit,
    internal val onDeleteClick: (Long) -> Unit,
    internal val onAddClick: () -> Unit
) : ListAdapter<TemplateItem, RecyclerView.ViewHolder>(FilterDiffCallback()) {

    companion object {
        private const val VIEW_TYPE_TEMPLATE = 0
        private const val ADD_VIEW_TYPE = 1
    }

    /**
     * Any item that is not a Template, such as a Placeholder, gets the add layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is TemplateItem.Template) VIEW_TYPE_TEMPLATE else ADD_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEMPLATE -> {
                val view = inflater.inflate(R.layout.item_template, parent, false)
                TemplateViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_new_template, parent, false)
                NewTemplateViewHolder(view)
            }
        }
    }

    /**
     * The casts hold because getItemViewType chose the holder type from this same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TemplateItem.Template -> (holder as TemplateViewHolder).bindTemplate(item)
            is TemplateItem.Placeholder -> (holder as NewTemplateViewHolder).bindAddButton()
        }
    }

    inner class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = FilterTemplateBinding.bind(view)

        fun bindTemplate(template: TemplateItem.Template) {

            val viewBinding = binding

            viewBinding.selectedCheckBox.isChecked = template.isSelected

            // A fresh listener is made on each bind and captures this template, so a recycled
            // holder reports the current item's id; action 0 means a row tap, 1 the flag and 2
            // delete.
            viewBinding.contentLayout.setOnClickListener(TemplateClickListener(this@FilterAdapter,
                template,
                0))

            viewBinding.flagButton.setOnClickListener(TemplateClickListener(this@FilterAdapter,
                template,
                1))

            viewBinding.deleteButton.setOnClickListener(TemplateClickListener(this@FilterAdapter,
                template,
                2))

            // A blank name, including one that is only whitespace, falls back to the no-name
            // string.
            viewBinding.nameText.text = template.name.ifBlank {
                viewBinding.nameText.resources.getString(R.string.view_filters_editor_no_name)
            }

            // Present parts are joined with " / ". For example, distance "5", cost "300" and
            // payment type 0 give "5" plus the km string, then " / 300 / " and the cash short
            // label.
            val details = buildString {
                val distance = template.distance
                val cost = template.cost
                val paymentType = template.paymentType
                val context = itemView.context

                if (!distance.isNullOrBlank()) {
                    append("$distance ${context.getString(R.string.km)}")
                }

                if (!cost.isNullOrBlank()) {
                    if (distance != null) append(" / ")
                    append(cost)
                }

                // Any payment value other than 0 after toInt picks the cashless label.
                if (paymentType != null) {
                    if (distance != null || cost != null) append(" / ")
                    val paymentLabel =
                        if (paymentType.toInt() == 0) {
                            R.string.view_filters_cash_short
                        } else {
                            R.string.view_filters_cashless_short
                        }
                    append(context.getString(paymentLabel))
                }
            }

            // If no part was appended, the empty result is replaced by the not-available text.
            viewBinding.detailsText.text = details.takeIf {
                !it.isNullOrBlank()
            } ?: itemView.context.getString(R.string.view_filters_not_available)
        }
    }

    inner class NewTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = LinearLayoutCompatBinding.bind(view)

        fun bindAddButton() {
            binding.rootLayout.setOnClickListener { onAddClick() }
        }
    }

}
