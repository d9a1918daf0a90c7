/*
 * Builds the transactions screen for its component and handles load errors and back navigation for
 * it. createView inflates the binding into the parent and passes it, together with the interactor,
 * to a new TransactionsView. showLoadError shows a snackbar only while that view is the current
 * one. canGoBack pops this router through Navigation and always reports the back press as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.formatting.UiUtils
import app.mvp.BaseViewGroup
import app.transactions3.TransactionsComponent
import app.transactions3.TransactionsInteractorApi
import app.ui.binding.TransactionsBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class TransactionsRouter(component: TransactionsComponent) : BaseViewRouter(component) {

	override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
		val binding = TransactionsBinding.inflate(
			LayoutInflater.from(parentViewGroup.context),
			parentViewGroup
		)
		// The cast throws ClassCastException if the component's interactor does not implement
		// TransactionsInteractorApi.
		return TransactionsView(binding, interactor as TransactionsInteractorApi, parentViewGroup.context)
	}

	// Получаем и обрабатываем ошибку с загрузкой транзакций.
	fun showLoadError() {
		(currentView as TransactionsView?)?.let { theView ->
			UiUtils.showSnackbar(
				theView,
				R.string.load_data_error,
				0
			)
		}
	}

	override fun canGoBack(): Boolean {
		Navigation.popRouter(this, true)
		return true
	}

}
