/*
 * Bottom sheet listing ways to call. It observes viewModel.findConnection() and rebuilds one row
 * per ToggleStatus: a client row for PrimaryStatus and a dispatcher row for SecondaryStatus. Each
 * row calls the matching view model action when tapped. Enabled rows use primary and secondary
 * text colors, disabled rows use the disabled color for both text and icon, and collapsing the
 * sheet calls viewModel.endCall().
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import app.formatting.UiUtils
import app.mvp.BaseViewGroup
import app.ui.binding.ContactItemBinding
import app.ui.binding.ViewCallsBinding
import app.ui.status.ToggleStatus
import calls.CallsInteractorContract
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class CallsView(
    binding: ViewCallsBinding,
    viewModel: CallsInteractorContract,
    context: Context
) : BaseBottomSheet<ViewCallsBinding, CallsInteractorContract>(binding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()

        // Null emissions are ignored, so the last list shown stays on screen.
        BaseViewGroup.observe(this, viewModel.findConnection()) { model -> model?.let { showOptions(it) } }
    }

    override fun onCollapsed() {
        viewModel.endCall()
    }

    /**
     * Builds one row in contactsContainer, with expand marking it activated and choosing its
     * colors. The click listener is set whatever expand is, so a disabled row still runs its
     * action when tapped.
     */
    private fun addOption(
        @DrawableRes iconRes: Int,
        label: String?,
        hint: String?,
        expand: Boolean,
        action: () -> Unit
    ) {
        val option = ContactItemBinding.inflate(
            LayoutInflater.from(context),
            binding.contactsContainer
        )

        option.iconView.setImageResource(iconRes)
        option.titleView.text = label
        option.textView.text = hint

        val view = option.containerView
        view.isActivated = expand
        view.setOnClickListener { action() }

        if (expand) {
            val textPrTc = UiUtils.resolveThemeColor(context, R.attr.color_text_primary)
            val textScTc = UiUtils.resolveThemeColor(context, R.attr.color_text_secondary)

            option.titleView.setTextColor(textPrTc)
            option.textView.setTextColor(textScTc)
            // Enabled rows show the icon drawable with no tint.
            option.iconView.clearColorFilter()
        } else {
            val textElTc = UiUtils.resolveThemeColor(context, R.attr.color_text_disabled)

            option.titleView.setTextColor(textElTc)
            option.textView.setTextColor(textElTc)
            option.iconView.setColorFilter(textElTc)
        }
    }

    private fun showOptions(status: List<ToggleStatus>) {
        // Existing rows are removed first, so each emission replaces the list instead of appending
        // to it.
        binding.contactsContainer.removeAllViews()

        status.forEach { callModel ->
            when (callModel) {
                is ToggleStatus.PrimaryStatus -> {
                    val label = resources.getString(R.string.tt_option_call_client_button_value)
                    // An enabled row uses the status text unless it is null or blank, falling back
                    // to the request-call string; a disabled row always uses the unavailable
                    // string. For example, an enabled status with text " " gets the request-call
                    // string.
                    val hint = when {
                        callModel.isEnabled -> callModel.text?.takeUnless { it.isBlank() }
                            ?: resources.getString(R.string.dialog_call_request_call)
                        else -> resources.getString(R.string.unavailable)
                    }

                    addOption(
                        R.drawable.ic_item_call_client,
                        hint,
                        label,
                        callModel.isEnabled
                    ) { viewModel.callClient() }
                }
                is ToggleStatus.SecondaryStatus -> {
                    // The dispatcher row picks its text by the same rule as the client row.
                    val hint = when {
                        callModel.isEnabled -> callModel.text?.takeUnless { it.isBlank() }
                            ?: resources.getString(R.string.dialog_call_request_call)
                        else -> resources.getString(R.string.unavailable)
                    }
                    val label = resources.getString(R.string.tt_option_call_disp_button_value)

                    addOption(
                        R.drawable.ic_item_call_dispatcher,
                        hint,
                        label,
                        callModel.isEnabled
                    ) { viewModel.callDispatcher() }
                }
            }
        }
    }
}
