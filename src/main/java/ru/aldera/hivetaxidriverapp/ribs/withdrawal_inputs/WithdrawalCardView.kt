/*
 * Hosts the withdrawal input form as a frame layout with Compose content. Each frame combines the
 * presenter's state with MainActivity's loading flow and passes both to withdrawalScreen, while
 * input goes back through viewModel::action. When the view is destroyed, the keyboard is hidden.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.ui.binding.WithdrawalInputsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import app.formatting.ViewUtils
import app.withdrawal.ui.WithdrawalInputsPresenter
import app.withdrawal.ui.withdrawalScreen

@SuppressLint("ViewConstructor")
class WithdrawalCardView(
    binding: WithdrawalInputsBinding,
    viewModel: WithdrawalInputsPresenter,
    context: Context,
) : BaseFrameLayout<WithdrawalInputsBinding, WithdrawalInputsPresenter>(binding, viewModel, context) {

    /**
     * The cast runs on first access inside the composition, so route must be a MainActivity by
     * then or it throws ClassCastException.
     */
    private val mainActivityLazy by lazy { (route as MainActivity).loadingFlow }

    override fun onCreate() {
        super.onCreate()
        val composeView = ComposeView(context)
        composeView.setContent {
            val uiState = viewModel.state.collectAsState()
            val mainActivityState = mainActivityLazy.collectAsState()
            // A change in either the form state or the loading state recomposes the screen.
            withdrawalScreen(uiState.value, mainActivityState.value, viewModel::action)
        }
        addView(composeView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown, so a keyboard opened by the form does not stay open once
        // the view is gone.
        ViewUtils.hideKeyboard(this)
    }
}
