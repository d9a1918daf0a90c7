/*
 * Shows the withdrawal screen as a bottom sheet with Compose content. The screen redraws from the
 * view model's state flow and sends user actions back through viewModel::action.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.ui.binding.WithdrawalBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.withdrawal.model.WithdrawalAction as Action
import app.withdrawal.WithdrawalScreen
import app.withdrawal.WithdrawalViewModel

@SuppressLint("ViewConstructor")
class WithdrawalView(
    binding: WithdrawalBinding,
    viewModel: WithdrawalViewModel,
    context: Context,
) : BaseBottomSheet<WithdrawalBinding, WithdrawalViewModel>(binding, viewModel, context) {

    /**
     * Collapsing the sheet counts as closing it, so the view model gets a Close action.
     */
    override fun onCollapsed() {
        viewModel.action(Action.Close)
    }

    override fun onCreate() {
        super.onCreate()
        val composeView = ComposeView(context)
        // collectAsState recomposes WithdrawalScreen each time the view model emits a new state.
        composeView.setContent {
            val uiState = viewModel.state.collectAsState()
            WithdrawalScreen(uiState.value, viewModel::action)
        }
        // The Compose content goes inside the inflated binding root rather than into the sheet
        // itself.
        binding.root.addView(composeView)
    }
}
