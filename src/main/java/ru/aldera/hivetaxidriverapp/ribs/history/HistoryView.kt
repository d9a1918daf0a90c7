/*
 * Shows history totals, the order count, mileage and a period label from a HistoryDataState, plus
 * a bar chart of per-item sums. onCreate wires the click listeners, creates the chart and then
 * observes two view-model streams. Filter changes bind data into the text fields and the chart.
 * History item changes replace the chart with a fresh, empty one. createChart removes any previous
 * chart before adding and storing the new one, so bindData always draws into the chart that is
 * currently attached. onDestroy cancels the chart's pending viewport jobs and handler messages,
 * and resets MoveViewJob's static pool by reflection.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.hivetaxi.driver.ostkovrov.R

import app.ui.binding.ViewHistoryBinding
import app.formatting.UiUtils
import app.history.HistoryScreen
import historydata.HistoryDataState

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.utils.ObjectPool

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class HistoryView(
    binding: ViewHistoryBinding,
    viewModel: HistoryScreen,
    context: Context
) : BaseFrameLayout<ViewHistoryBinding, HistoryScreen>(binding, viewModel, context), View.OnClickListener {

    /**
     * Null until createChart runs in onCreate, and replaced on every rebuild. While it is null,
     * bindData updates only the text fields.
     */
    private var chart: BarChart? = null
    /**
     * Resolved once from the theme at construction and used for the bar value labels.
     */
    private val primaryTextColor = UiUtils.resolveThemeColor(
        context,
        R.attr.color_text_primary
    )
    private val barColor = ContextCompat.getColor(context, R.color.color_history_chart_bar)

    companion object {

        // Lives in the companion as an extension, but can still reach the view's private members.
        // When chartItems is null, the chart is left exactly as it was.
        private fun HistoryView.bindData(data: HistoryDataState) {
            binding.apply {
                totalAmountView.text = data.totalAmount
                // The plural form is chosen by ordersCount, which is also passed as the format
                // argument.
                ordersCountView.text = resources.getQuantityString(R.plurals.view_history_orders_count, data.ordersCount, data.ordersCount)
                ordersAmountView.text = data.ordersAmount
                commissionView.text = data.commission
                mileageView.text = resources.getString(R.string.view_history_mileage_km, data.mileage)
                // The literal "today" is replaced with a localized string; any other period is
                // shown as given.
                periodView.text = if (data.period == "today") resources.getString(R.string.view_history_today) else data.period
                // Each item becomes one bar at x = order with height = sum. For example, order 3
                // with sum 1500 gives a bar at x 3.0 with height 1500.0.
                val bars = data.chartItems?.map { BarEntry(it.order.toFloat(), it.sum.toFloat()) }
                if (bars != null) {
                    val ds = BarDataSet(bars, "").apply {
                        color = barColor
                        valueTextColor = primaryTextColor
                        valueTextSize = resources.getDimension(com.intuit.sdp.R.dimen._4sdp)
                        valueTypeface = Typeface.DEFAULT_BOLD
                    }
                    chart?.run {
                        // Pending viewport jobs and handler messages are dropped before the data
                        // changes. This keeps a queued move or animation from acting on the old
                        // data.
                        clearAllViewportJobs()
                        handler?.removeCallbacksAndMessages(null)
                        xAxis.resetAxisMaximum()
                        xAxis.resetAxisMinimum()
                        // An empty list clears the chart, which then shows the empty no-data text.
                        if (bars.isEmpty()) {
                            chart?.clear()
                        } else {
                            // Old values are cleared before a new BarData is assigned, with
                            // highlighting off and each bar 0.8 x-units wide.
                            chart?.data?.clearValues()
                            chart?.data = BarData(ds).apply {
                                isHighlightEnabled = false
                                barWidth = 0.8f
                            }
                            ((chart?.data as BarData)).notifyDataChanged()
                        }
                        // The range is one more than the bar count, so 5 bars give 6.
                        chart?.xAxis?.mAxisRange = bars.size.toFloat() + 1
                        // Labels are looked up by index: label i is the day of the i-th item in
                        // chartItems.
                        chart?.xAxis?.valueFormatter = IndexAxisValueFormatter(data.chartItems.orEmpty().map { it.day })
                        // At most 7 x-units are visible at a time; the rest is reached by
                        // scrolling, starting from displayPosition.
                        chart?.setVisibleXRangeMaximum(7f)
                        notifyDataSetChanged()
                        invalidate()
                        moveViewToX(data.displayPosition)
                        animateXY(500, 500)
                    }
                }
            }
        }

        // The new chart has no data until bindData runs again.
        private fun HistoryView.rebuildChart() {
            createChart()
        }
    }

    private fun createChart() {
        // The old chart is detached first, so the container never holds two charts.
        chart?.apply { binding.historyChartContainer.removeView(this) }

        val newChart = BarChart(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.BOTTOM
                setMargins(
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp), 0, 0, resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp)
                )
            }

            description = null

            axisLeft.textColor = UiUtils.resolveThemeColor(
                context,
                R.attr.color_text_secondary
            )
            axisLeft.textSize = resources.getDimension(com.intuit.sdp.R.dimen._3sdp)
            // The y axis starts at zero. The right axis is disabled, so only the left axis shows
            // labels.
            axisLeft.axisMinimum = 0f
            axisLeft.setDrawZeroLine(false)
            axisLeft.setDrawAxisLine(false)
            axisLeft.setGridDashedLine(DashPathEffect(floatArrayOf(30f, 20f), 0f))

            axisRight.axisMinimum = 0f
            axisRight.isEnabled = false

            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = UiUtils.resolveThemeColor(
                context,
                R.attr.color_text_secondary
            )
            xAxis.textSize = resources.getDimension(com.intuit.sdp.R.dimen._3sdp)

            scaleX = 1f
            legend.isEnabled = false

            // Scaling, pinch zoom and double-tap zoom are all off, which leaves dragging as the
            // only gesture.
            isDoubleTapToZoomEnabled = false
            setFitBars(true)

            setDrawBorders(false)
            setScaleEnabled(false)
            setPinchZoom(false)

            // With empty no-data text, a cleared chart stays blank.
            setNoDataText("")
        }

        binding.historyChartContainer.addView(newChart)
        chart = newChart
    }

    override fun onClick(view: View?) {
        // A null view returns early, and ids not listed here are ignored.
        when (view?.id ?: return) {
            R.id.ll_history_orders_container -> viewModel.openHistoryOrders()
            R.id.v_history_select_period -> viewModel.showEmptyState()
            R.id.v_history_previous -> viewModel.hideProgress()
            R.id.v_history_next -> viewModel.showProgress()
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.apply {
            setTitleRes(R.string.view_history_title)
            setLeftButtonListener { viewModel.goBack() }
        }
        binding.previousView.setOnClickListener(this)
        binding.nextView.setOnClickListener(this)
        binding.selectPeriodContainer.setOnClickListener(this)
        viewModel.run {
            binding.ordersContainer.setOnClickListener(this@HistoryView)
            // The chart is created before the observers are registered, so the first emission
            // already has a chart to draw into.
            createChart()
            observe(filterChanges()) { data -> if (data != null) bindData(data) }
            observe(historyItems()) { rebuildChart() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replace MoveViewJob's static job pool with a fresh one
        val field = MoveViewJob::class.java.getDeclaredField("pool")
        field.isAccessible = true
        field.set(null, ObjectPool.create(2, MoveViewJob(null, 0f, 0f, null, null)))
        chart?.run {
            // The same cleanup done before binding, so no queued move or animation runs after the
            // view is destroyed.
            clearAllViewportJobs()
            handler?.removeCallbacksAndMessages(null)
        }
    }
}
