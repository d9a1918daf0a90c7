/*
 * Binds transaction records to list rows. Each row shows a signed amount, coloured by its sign,
 * and a date; expanded records also show their details with an optional address and comment.
 * Clicks pass the record id back to the caller, which owns the list and its expanded flags.
 */
package app.transactions2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.formatting.UiUtils
import app.transactions.TransactionModel
import app.ui.binding.ItemTransactionBinding
import com.hivetaxi.driver.ostkovrov.R

class ReportAdapter(
    private val items: List<TransactionModel>,
    private val onItemClick: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assumes every holder comes from onCreateViewHolder, since this adapter creates no other view
     * types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReportViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
        return ReportViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long = items[position].id

    inner class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemTransactionBinding.bind(view)
        /**
         * Theme colours are resolved once per holder, not on every bind.
         */
        private val successColor = UiUtils.resolveThemeColor(view.context, R.attr.color_success)
        private val errorColor = UiUtils.resolveThemeColor(view.context, R.attr.color_error)
        private val secondaryColor = UiUtils.resolveThemeColor(view.context, R.attr.color_text_secondary)

        fun bind(report: TransactionModel) {
            // The colour comes from the first character: "+150" gives success, "-20" gives error,
            // and "0" or any other text gives secondary.
            val llColor = when {
                report.money.startsWith("+", false) -> successColor
                report.money.startsWith("-", false) -> errorColor
                else -> secondaryColor
            }
            binding.amount.setTextColor(llColor)
            binding.amount.text = report.money
            binding.date.text = report.date

            if (report.isExpanded) {
                if (report.details == null || report.details.isEmpty()) {
                    // With no details, the arrow animates to 180° and the details view is hidden.
                    binding.arrow.animate().rotation(180f).setDuration(200).start()
                    binding.details.visibility = View.GONE
                } else {
                    // Builds the details, then the address and the comment, each after a blank
                    // line and skipped when blank: details "X", address "Y" and a blank comment
                    // give "X\n\nY".
                    val details = StringBuilder(report.details)
                    val address = report.address
                    if (address != null && !address.isBlank()) {
                        details.append("\n").append("\n").append(address)
                    }
                    val comment = report.comment
                    if (comment != null && !comment.isBlank()) {
                        details.append("\n").append("\n").append(comment)
                    }
                    // Set instantly here, while the empty-details case animates to the same angle.
                    binding.arrow.rotation = 180f
                    binding.details.text = details.toString()
                    binding.details.visibility = View.VISIBLE
                }
            } else {
                // Every branch sets both visibility and rotation, so a recycled holder does not
                // keep a previous row's state.
                binding.arrow.rotation = 0f
                binding.details.visibility = View.GONE
            }

            // The listener is replaced on each bind, so it always carries the current record's id.
            itemView.setOnClickListener { onItemClick(report.id) }
        }
    }
}
