/*
 * Bottom sheet that shows one ticket's details from the interactor's ticket info flow. Every
 * emitted state is rebound in full by bindState. The ticket type is read from the interactor, not
 * from the state, and it selects the title, date color, phone block, button background and button
 * label. Collapsing the sheet and pressing the action button both call back into the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.formatting.isPortrait
import app.formatting.resolveThemeColor
import app.ticketinfo.TicketInfoInteractorContract
import app.ticketinfo.model.TicketInfo as TicketInfoState
import app.ui.binding.ViewPrinonoTicketInfoBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class PrinonoTicketInfoView(
    binding: ViewPrinonoTicketInfoBinding,
    viewModel: TicketInfoInteractorContract,
    context: Context
) : BaseBottomSheet<ViewPrinonoTicketInfoBinding, TicketInfoInteractorContract>(binding, viewModel, context) {

    /**
     * The sheet's top offset depends on orientation: 47sdp in portrait and 40sdp in landscape.
     */
    override val topOffset get() = when {
        isPortrait -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    override val isAnimated get() = false

    /**
     * A 44sdp square progress bar, centered in its frame parent.
     */
    override val animatedView = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Each state the flow emits rebinds the whole sheet; nothing is cached in this view.
        observe(viewModel.getTicketInfoFlow()) { bindState(it) }
    }

    override fun onCollapsed() {
        // Collapsing the sheet is reported as a close request, not only a visual change.
        viewModel.onCloseRequested()
    }

    private fun onActionClick() = viewModel.onActionClicked()

    private fun bindState(state: TicketInfoState?) {
        // A null state is ignored, so the views keep whatever the previous state bound.
        state ?: return

        // 1 shows the open ticket, 2 the closed one, any other type the phone call layout
        val ticketType = viewModel.getTicketType().toInt()

        when (ticketType) {
            1 -> binding.title.setText(R.string.prinono_ticket_info_title_open)
            2 -> binding.title.setText(R.string.prinono_ticket_info_title_close)
            else -> {
                binding.title.visibility = View.GONE
                binding.titleDivider.visibility = View.GONE
            }
        }

        // Closed tickets (type 2) show the date in the primary text color; every other type uses
        // the preorder time color.
        val dateColor = when (ticketType) {
            2 -> context.resolveThemeColor(R.attr.color_text_primary)
            else -> context.resolveThemeColor(R.attr.color_preorder_time)
        }

        with(binding) {
            date.text = state.date
            date.setTextColor(dateColor)
            origin.text = state.origin
            destination.text = state.destination
            cost.text = state.cost

            if (state.features.hasPassenger) passengerIcon.visibility = View.VISIBLE
            else passengerIcon.visibility = View.GONE

            if (state.features.hasCargo) cargoIcon.visibility = View.VISIBLE
            else cargoIcon.visibility = View.GONE

            if (state.features.hasPackage) packageIcon.visibility = View.VISIBLE
            else packageIcon.visibility = View.GONE

            // The comment row is shown only when the state has a comment; a null comment hides it.
            state.comment?.let {
                comment.text = it
                comment.visibility = View.VISIBLE
            } ?: run { comment.visibility = View.GONE }

            // Only type 0 shows the phone block. With a number, the number is shown at 19sdp and
            // the call button is visible. Without one, a placeholder text is shown at 16sdp and
            // the button is hidden.
            if (ticketType == 0) {
                phone.visibility = View.VISIBLE
                state.phone?.let { phoneNumber ->
                    phone.text = phoneNumber
                    actionButton.visibility = View.VISIBLE
                    phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._19sdp))
                } ?: run {
                    actionButton.visibility = View.GONE
                    phone.setText(R.string.prinono_ticket_info_phone_text)
                    phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                }
            } else {
                phone.visibility = View.GONE
            }
        }

        // Only type 1 gets the decline background; every other type, including 0 and 2, gets the
        // success background.
        val backgroundDrawable = when {
            ticketType == 1 -> ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_decline)
            else -> ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_success)
        }

        // Example: type 1 shows the close label, type 2 the repeat label, and type 0 or any other
        // type the call label.
        val actionText = when (ticketType) {
            1 -> R.string.prinono_ticket_info_button_close
            2 -> R.string.prinono_ticket_info_button_repeat
            else -> R.string.prinono_ticket_info_button_call
        }

        with(binding.actionButton) {
            background = backgroundDrawable
            setText(actionText)
            // Setting the listener on every bind replaces the previous one, so one click gives one
            // onActionClicked.
            setOnClickListener { onActionClick() }
        }

        // Called last, after all text, sizes and visibility above are set.
        awaitLayout()
    }
}
