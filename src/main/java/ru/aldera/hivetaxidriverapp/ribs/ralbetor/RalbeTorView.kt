/*
 * Bottom sheet for creating a ticket: it draws each TicketModel emitted by the viewModel's
 * stateFlow and forwards taps back to the viewModel. onCreate registers this view as the click
 * listener for every container, both clear buttons and the submit button, then starts observing
 * state. render shows each field either as its value in the primary color or as a placeholder
 * string in the disabled color. It also decides from the fields present whether submit is enabled
 * and how the price is colored. Collapsing the sheet calls the viewModel's dismiss2.
 */
package ru.aldera.hivetaxidriverapp.ribs.ralbetor

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.hivetaxi.driver.ostkovrov.R
import app.ralbetor.RalbeTorView as HitchhikeCreateTicketView2
import app.ui.binding.RalbeTorBinding
import java.util.Locale
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.ticket.TicketModel
import app.ticket.TicketState
import app.formatting.ThemeColors
import app.formatting.UiUtils
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class RalbeTorView(
    binding: RalbeTorBinding,
    viewModel: HitchhikeCreateTicketView2,
    context: Context
) : BaseBottomSheet<RalbeTorBinding, HitchhikeCreateTicketView2>(
    binding,
    viewModel,
    context
), View.OnClickListener {
    /**
     * Both colors are lazy, so the theme lookup waits until first use in render and is then reused
     * for every later state.
     */
    private val primaryColor: Int by lazy {
        UiUtils.resolveThemeColor(
            context,
            R.attr.color_text_primary
        )
    }
    private val disabledColor: Int by lazy {
        UiUtils.resolveThemeColor(
            context,
            R.attr.color_text_disabled
        )
    }

    /**
     * Square progress bar centered in a FrameLayout, 44sdp on each side; it is only exposed
     * through animatedView.
     */
    private val progressBar: ProgressBar = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Called from the stateFlow observer in onCreate with each non-null TicketModel.
     */
    private fun render(ticket: TicketModel) {
        val origin = ticket.origin
        val destination = ticket.destination
        val date = ticket.date
        val time = ticket.time
        val cost = ticket.cost
        val car = ticket.car
        val tags = ticket.tags
        val comment = ticket.comment
        val driverCost = ticket.driverCost
        // Text fields follow one pattern: a non-null, non-blank value is shown in primaryColor
        // with its label or icon tinted to match. A null, empty or whitespace-only value shows the
        // field's placeholder string in disabledColor instead. For example, an origin of "  "
        // falls to the placeholder.
        if (origin != null && !origin.isBlank()) {
            binding.originLabel.setTextColor(primaryColor)
            binding.originValue.run {
                text = origin
                setTextColor(primaryColor)
            }
        } else {
            binding.originLabel.setTextColor(disabledColor)
            binding.originValue.run {
                setText(R.string.prinono_filter_origin)
                setTextColor(disabledColor)
            }
        }
        if (destination != null && !destination.isBlank()) {
            binding.destinationLabel.setTextColor(primaryColor)
            binding.destinationValue.run {
                text = destination
                setTextColor(primaryColor)
            }
        } else {
            binding.destinationLabel.setTextColor(disabledColor)
            binding.destinationValue.run {
                setText(R.string.prinono_filter_destination)
                setTextColor(disabledColor)
            }
        }
        if (date != null && !date.isBlank()) {
            binding.dateIcon.setColorFilter(primaryColor)
            binding.dateValue.run {
                text = date
                setTextColor(primaryColor)
            }
        } else {
            binding.dateIcon.setColorFilter(disabledColor)
            binding.dateValue.run {
                setText(R.string.prinono_filter_date)
                setTextColor(disabledColor)
            }
        }
        if (time != null && !time.isBlank()) {
            binding.timeIcon.setColorFilter(primaryColor)
            binding.timeValue.run {
                text = time
                setTextColor(primaryColor)
            }
        } else {
            binding.timeIcon.setColorFilter(disabledColor)
            binding.timeValue.run {
                setText(R.string.prinono_filter_time)
                setTextColor(disabledColor)
            }
        }
        if (cost != null && !cost.isBlank()) {
            binding.costIcon.setColorFilter(primaryColor)
            binding.costValue.run {
                text = cost
                setTextColor(primaryColor)
            }
        } else {
            binding.costIcon.setColorFilter(disabledColor)
            binding.costValue.run {
                setText(R.string.prinono_create_ticket_cost)
                setTextColor(disabledColor)
            }
        }
        if (car != null && !car.isBlank()) {
            binding.carIcon.setColorFilter(primaryColor)
            binding.carValue.run {
                text = car
                setTextColor(primaryColor)
            }
        } else {
            binding.carIcon.setColorFilter(disabledColor)
            binding.carValue.run {
                setText(R.string.prinono_create_ticket_car)
                setTextColor(disabledColor)
            }
        }
        // Tags count as set whenever the object exists, even if no flag is true; in that case the
        // text is empty but still shown in primaryColor with the clear button visible.
        if (tags != null) {
            val sb = StringBuilder()
            if (tags.isPassenger) {
                appendTag(
                    sb,
                    resources.getString(R.string.prinono_tag_passenger)
                )
            }
            if (tags.isCargo) {
                appendTag(
                    sb,
                    resources.getString(R.string.prinono_tag_cargo)
                )
            }
            if (tags.isPackage) {
                appendTag(
                    sb,
                    resources.getString(R.string.prinono_tag_package)
                )
            }
            binding.tagsIcon.setColorFilter(primaryColor)
            // The action icon is ic_baseline_close when a value is set and ic_arrow_mini_right
            // when it is not; the comment block below does the same.
            binding.tagsActionIcon.setImageResource(R.drawable.ic_baseline_close)
            binding.tagsClear.visibility = View.VISIBLE
            binding.tagsValue.run {
                text = sb.toString()
                setTextColor(primaryColor)
            }
        } else {
            binding.tagsIcon.setColorFilter(disabledColor)
            binding.tagsActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
            binding.tagsClear.visibility = View.GONE
            binding.tagsValue.run {
                setText(R.string.prinono_tags)
                setTextColor(disabledColor)
            }
        }
        if (comment != null && !comment.isBlank()) {
            binding.commentIcon.setColorFilter(primaryColor)
            binding.commentActionIcon.setImageResource(R.drawable.ic_baseline_close)
            binding.commentClear.visibility = View.VISIBLE
            binding.commentValue.run {
                text = comment
                setTextColor(primaryColor)
            }
        } else {
            binding.commentIcon.setColorFilter(disabledColor)
            binding.commentActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
            binding.commentClear.visibility = View.GONE
            binding.commentValue.run {
                setText(R.string.prinono_create_ticket_comment)
                setTextColor(disabledColor)
            }
        }
        // A null driverCost leaves priceValue with whatever text it had from an earlier state.
        if (driverCost != null) {
            binding.priceValue.text = driverCost
        }
        // Submit is enabled only when origin, destination, date, time, car and cost are all
        // non-null; tags, comment and driverCost play no part. A ticket missing only its cost, for
        // example, reaches the last branch and gives false.
        val enabled: Boolean = if (origin == null) false
        else if (destination == null) false
        else if (date == null) false
        else if (time == null) false
        else if (car == null) false
        else cost != null
        // The enabled case uses a fixed dark-theme color from resources, not the themed
        // primaryColor used above, while the disabled case resolves the theme attribute again
        // through ThemeColors.
        val colorResId: Int =
            if (enabled) ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            else ThemeColors.resolveThemeColor(context, R.attr.color_text_disabled)
        binding.run {
            submitButton.isEnabled = enabled
            priceTitle.setTextColor(colorResId)
            priceValue.setTextColor(colorResId)
            // While isTicketCreating is true the submit button is gone and the progress container
            // is shown, so submit cannot be tapped again until the flag clears.
            if (ticket.isTicketCreating) {
                submitButton.visibility = View.GONE
                progressContainer.visibility = View.VISIBLE
            } else {
                submitButton.visibility = View.VISIBLE
                progressContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Joins tag labels with ", ": the first is appended as given and each later one is lowercased
     * with Locale.ROOT, so labels "A" then "B" give "A, b".
     */
    private fun appendTag(sb: StringBuilder, tag: String) {
        // The check is on blank, not empty, so a builder holding only whitespace is treated as
        // having no tags yet.
        if (!sb.isBlank()) {
            sb.append(", ")
            sb.append(tag.lowercase(Locale.ROOT))
        } else {
            sb.append(tag)
        }
    }

    /**
     * Every listener set in onCreate lands here. A null view returns at once, and the view id
     * picks which TicketState is passed to viewModel.showError; ids with no branch are ignored.
     */
    override fun onClick(view: View?) {
        val id = view?.id ?: return
        when (id) {
            // A tap reaches a branch only when the clicked view's id equals one of these R.id
            // values.
            R.id.v_prinono_create_ticket_comment_action -> viewModel.showError(TicketState.TicketStateClosed)

            R.id.v_prinono_create_ticket_tags_action -> viewModel.showError(TicketState.TicketStateExpired)

            R.id.ll_prinono_create_ticket_button -> viewModel.showError(TicketState.TicketStateUnknown)

            R.id.ll_prinono_create_ticket_car -> viewModel.showError(TicketState.TicketStateFailed)

            R.id.ll_prinono_create_ticket_comment -> viewModel.showError(TicketState.TicketStatePaused)

            R.id.ll_prinono_create_ticket_cost -> viewModel.showError(TicketState.TicketStateCancelled)


            R.id.ll_prinono_create_ticket_date -> viewModel.showError(TicketState.TicketStateActive)

            R.id.ll_prinono_create_ticket_destination -> viewModel.showError(TicketState.TicketStatePending)


            R.id.ll_prinono_create_ticket_origin -> viewModel.showError(TicketState.TicketStateDraft)


            R.id.ll_prinono_create_ticket_tags -> viewModel.showError(TicketState.TicketStateArchived)


            R.id.ll_prinono_create_ticket_time -> viewModel.showError(TicketState.TicketStateCompleted)

            else -> {}
        }

    }

    /**
     * Each call registers this view itself as the listener, so all taps share the one onClick
     * dispatch.
     */
    override fun onCreate() {
        super.onCreate()
        binding.run {
            originContainer.setOnClickListener(this@RalbeTorView)
            destinationContainer.setOnClickListener(this@RalbeTorView)
            dateContainer.setOnClickListener(this@RalbeTorView)
            timeContainer.setOnClickListener(this@RalbeTorView)
            costContainer.setOnClickListener(this@RalbeTorView)
            carContainer.setOnClickListener(this@RalbeTorView)
            tagsContainer.setOnClickListener(this@RalbeTorView)
            commentContainer.setOnClickListener(this@RalbeTorView)
            tagsClear.setOnClickListener(this@RalbeTorView)
            commentClear.setOnClickListener(this@RalbeTorView)
            submitButton.setOnClickListener(this@RalbeTorView)
        }
        // Null states are skipped, and each non-null one is rendered before awaitLayout is called.
        observe(viewModel.stateFlow) { state: TicketModel? ->
            state?.let {
                render(state)
                awaitLayout()
            }
        }
    }

    /**
     * Portrait uses a 24sdp offset and any other orientation uses 20sdp.
     */
    override val topOffset: Int
        get() = if (ViewUtils.isPortrait(this)) resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
        else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp)


    /**
     * Collapsing the sheet hands control to the viewModel's dismiss2 rather than navigating from
     * here.
     */
    override fun onCollapsed() = viewModel.dismiss2()

    override val animatedView: View
        get() = progressBar


    override val isAnimated: Boolean
        get() = false
}
