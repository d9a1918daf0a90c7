/*
 * Shows a list of driver plans as cards and reports taps through OnTariffClickListener. setItems
 * replaces the whole backing list and redraws it. onCreateViewHolder inflates item_tariff for
 * every row, and onBindViewHolder hands that row's model to TariffViewHolder. The holder colours
 * the current plan, builds the period and order-limit line and attaches the click handler.
 * SpacingItemDecoration sets the margins around the rows and has to be added to the RecyclerView
 * separately.
 */
package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.formatting.ThemeColors
import app.formatting.UiUtils
import app.plan.DriverPlanModel
import com.hivetaxi.driver.ostkovrov.R

class PritaRexAdapter(
        private val onTariffClickListener: OnTariffClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * The adapter owns this list; setItems copies the caller's elements into it, so later changes
	 * to the caller's list only show after another setItems call.
	 */
	private val pritaRexList: ArrayList<DriverPlanModel> = ArrayList()

	/**
	 * The argument must not be null: the !! throws after the list has already been cleared and
	 * before notifyDataSetChanged runs.
	 */
	fun setItems(newPritaRexList: List<DriverPlanModel>?) {
		pritaRexList.clear()
		pritaRexList.addAll(newPritaRexList!!)
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(recyclerHolder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder only ever creates TariffViewHolder.
		val tariffHolder = recyclerHolder as TariffViewHolder
		tariffHolder.bind(pritaRexList[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val root = LayoutInflater.from(parent.context).inflate(R.layout.item_tariff, parent, false)
		return TariffViewHolder(root)
	}

	override fun getItemCount(): Int = pritaRexList.size

	inner class TariffViewHolder(root: View) : RecyclerView.ViewHolder(root) {
		private val context = root.context

		/**
		 * Both colours are resolved once per holder and reused on every bind.
		 */
		private val successColor = ThemeColors.resolveThemeColor(root.context, R.attr.color_success)
		private val primaryTextColor = ThemeColors.resolveThemeColor(root.context, R.attr.color_text_primary)

		@BindView(R.id.v_item_tariff_current_tariff_marker)
		@JvmField
		var currentTariffMarker: View? = null

		@BindView(R.id.tv_item_tariff_tariff_title)
		@JvmField
		var name: TextView? = null

		@BindView(R.id.tv_item_tariff_tariff_cost)
		@JvmField
		var cost: TextView? = null

		@BindView(R.id.tv_item_tariff_tariff_description)
		@JvmField
		var descriptionInfo: TextView? = null

		@BindView(R.id.tv_item_tariff_tariff_comment)
		@JvmField
		var description: TextView? = null

		init {
			// This must run before applyTextScale, because the fields stay null until ButterKnife
			// fills them; a TextView missing from the layout makes the !! below throw.
			ButterKnife.bind(this, root)
			UiUtils.applyTextScale(name!!, cost!!, descriptionInfo!!, description!!)
		}

		fun bind(driverPlanModel: DriverPlanModel) {
			val typeface: Typeface?
			if (driverPlanModel.isCurrent) {
				name!!.setTextColor(successColor)
				cost!!.setTextColor(successColor)
				typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
			} else {
				name!!.setTextColor(primaryTextColor)
				cost!!.setTextColor(primaryTextColor)
				typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
			}

			// Every bind sets the colour, font and marker for both cases, so a recycled row never
			// keeps the look of the plan it showed before.
			currentTariffMarker!!.visibility = if (driverPlanModel.isCurrent) View.VISIBLE else View.GONE

			name!!.text = driverPlanModel.title
			name!!.typeface = typeface

			cost!!.text = driverPlanModel.cost
			cost!!.typeface = typeface

			// Only -1 means no order limit; any other value, including other negatives, is shown
			// as a plain number.
			val orders = if (driverPlanModel.orderCountBoundary == -1) {
				context.getString(R.string.tariff_unrestricted)
			} else {
				driverPlanModel.orderCountBoundary.toString() + ""
			}
			val hours = driverPlanModel.hours

			var timeKind = context.getString(R.string.tariff_hours)
			var limitedDrivingHours = hours

			// Express the period in larger units when it divides evenly
			if (hours % 168 == 0) {
				timeKind = context.getString(R.string.tariff_monts)
				limitedDrivingHours /= 168
			} else if (limitedDrivingHours % 24 == 0) {
				timeKind = context.getString(R.string.tariff_day)
				limitedDrivingHours /= 24
			}

			// Any negative count reads as unrestricted: -1 passes through both checks unchanged,
			// and -168 becomes -1.
			val hrs = if (limitedDrivingHours < 0) {
				context.getString(R.string.tariff_unrestricted)
			} else {
				limitedDrivingHours.toString() + ""
			}

			// The listener is set again on each bind, so a recycled row reports the model it shows
			// now.
			itemView.setOnClickListener {
				onTariffClickListener.onTariffClick(driverPlanModel)
			}

			// The unit label is joined to the period format before formatting, so hrs fills the
			// first placeholder and orders the second.
			descriptionInfo!!.text = (timeKind +
					": " +
					context.getString(R.string.tariff_format_period)).format(hrs, orders)

			description!!.text = driverPlanModel.comment

		}
	}

	/**
	 * Gives every row 13sdp side margins and 13sdp above the first row. Each later row gets 10sdp
	 * above it, and the last row also gets 13sdp below it.
	 */
	class SpacingItemDecoration : RecyclerView.ItemDecoration() {

		override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
			val itemPosition = parent.getChildAdapterPosition(view)
			// Views whose adapter position is unknown, such as items being removed, get no
			// offsets.
			if (itemPosition == RecyclerView.NO_POSITION) {
				return
			}

			val horizontalSpace = view.context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp)
			val verticalSpace = view.context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._10sdp)

			val adapter = parent.adapter
			// Only the last row gets a bottom offset; a single-item list gets 13sdp both above and
			// below its row.
			if (adapter != null && itemPosition == adapter.itemCount - 1) {
				outRect.bottom = horizontalSpace
			}
			// Because each row adds only a top offset, 10sdp is the gap between neighbouring
			// cards.
			outRect.top = if (itemPosition == 0) horizontalSpace else verticalSpace

			outRect.left = horizontalSpace
			outRect.right = horizontalSpace
		}
	}

	interface OnTariffClickListener {

		fun onTariffClick(tariff: DriverPlanModel)
	}
}
