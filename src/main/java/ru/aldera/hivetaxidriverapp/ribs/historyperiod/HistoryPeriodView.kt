/*
 * Shows a bottom sheet for choosing a day, week or month period. onCreate registers this view as
 * the click listener for the three options, and onClick maps each option's id to an index from 0
 * to 2 for viewModel.onPeriodSelected. Collapsing the sheet is reported as a dismissal, and the
 * sheet's top offset depends on screen orientation.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.hivetaxi.driver.ostkovrov.R
import databinding.HistoryPeriodBinding
import app.historyperiod.HistoryPeriodListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
internal class HistoryPeriodView(
    binding: HistoryPeriodBinding,
    viewModel: HistoryPeriodListener,
    context: Context
) : BaseBottomSheet<HistoryPeriodBinding, HistoryPeriodListener>(binding, viewModel, context),
    View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        // The listeners are attached after super.onCreate, and all three route to onClick below.
        binding.dayView.setOnClickListener(this)
        binding.weekView.setOnClickListener(this)
        binding.monthView.setOnClickListener(this)
    }

    override fun onCollapsed() {
        // Any collapse, whether or not a period was chosen, ends in viewModel.onDismiss.
        viewModel.onDismiss()
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, and any id other than these three matches no branch, so
        // nothing is sent.
        when (view?.id) {
            R.id.tv_history_period_day -> viewModel.onPeriodSelected(0)
            R.id.tv_history_period_week -> viewModel.onPeriodSelected(1)
            R.id.tv_history_period_month -> viewModel.onPeriodSelected(2)
        }
    }

    /**
     * The getter is evaluated on each read, so it follows the current orientation: 47sdp in
     * portrait and 40sdp otherwise.
     */
    override val topOffset: Int get() = if (ViewUtils.isPortrait(this))
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
    else
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

}
