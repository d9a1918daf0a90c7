/*
 * Hosts a Compose screen inside the money view: the content redraws from the view model's screen
 * state and sends user actions back to it, and each resume dispatches a dismiss action.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.ui.binding.MoneyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.list.MoneyInteractorInput
import money.content
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.wallet.WalletEvent as Actions

@SuppressLint("ViewConstructor")
class MoneyView(binding: MoneyBinding,
				viewModel: MoneyInteractorInput,
				context: Context,
) : BaseFrameLayout<MoneyBinding, MoneyInteractorInput>(binding, viewModel, context) {

	override fun onCreate() {
		super.onCreate()
		val contentView = ComposeView(context)
		contentView.setContent {
			// collectAsState recomposes the content whenever the screen state emits a new value.
			val state by viewModel.getScreenState().collectAsState()
			content(state = state, action = viewModel::action)
		}
		addView(contentView)
	}

	override fun onViewResume() {
		scope.launch {
			// When the view comes back from a restored state, the dismiss is held back by 300 ms.
			if (restoredState != null) delay(300)
			viewModel.action(Actions.Dismiss)
		}
	}

}
