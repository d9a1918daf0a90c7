/*
 * Shows a paged list of money transactions with three filter tabs, and a ReportAdapter reads the
 * view model's items. onCreate sets up the toolbar, the list, its divider, the paging listener and
 * the tab clicks. It then subscribes to two view model flows: events redraw the whole list and
 * replaced positions redraw single rows. A tab click retints the tabs and passes the chosen filter
 * to the view model. The first fully visible row is saved in the state bundle and scrolled back to
 * on restore.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.formatting.UiUtils
import app.mask.PaginationScrollListener
import app.transactions.TransactionFilter
import app.transactions2.ReportAdapter
import app.transactions3.TransactionsInteractorApi
import app.ui.binding.TransactionsBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class TransactionsView(
	binding: TransactionsBinding,
	viewModel: TransactionsInteractorApi,
	context: Context
) : BaseFrameLayout<TransactionsBinding, TransactionsInteractorApi>(binding, viewModel, context), View.OnClickListener {

  /**
   * The adapter's removal callback goes to removeById. Stable ids make the adapter give each item
   * a fixed id, so RecyclerView can match rows across notifyDataSetChanged.
   */
  private val adapter = ReportAdapter(viewModel.items) { viewModel.removeById(it) }.apply { setHasStableIds(true) }

  /**
   * A new bundle holding only adapterPosition is returned when the list uses a
   * LinearLayoutManager, otherwise the base state is returned. If no row is fully visible, -1 is
   * stored.
   */
  override fun saveState(): Bundle {
    return (binding.rvTransactions.layoutManager as? LinearLayoutManager)?.let {
      val adapterPosition = it.findFirstCompletelyVisibleItemPosition()
      val bundle = Bundle()
      bundle.putInt("adapterPosition", adapterPosition)
      bundle
    } ?: super.saveState()
  }

	override fun onRestoreState(savedViewState: Bundle?) {
		super.onRestoreState(savedViewState)
		// A null bundle returns at once, and a missing key yields -1. Both cases leave the scroll
		// untouched, while a saved 12, for example, scrolls to row 12.
		val adapterPosition = savedViewState?.getInt("adapterPosition", -1) ?: return
		if (adapterPosition > -1) {
			(binding.rvTransactions
				.layoutManager as? LinearLayoutManager)
				?.scrollToPosition(adapterPosition)
		}
	}

	companion object {

		/**
		 * The toolbar back button calls the view model's refresh, which pops this screen.
		 */
		fun onBackClicked(theView: TransactionsView) {
			theView.viewModel.refresh()
		}

	}

	override fun onCreate() {
		super.onCreate()
		binding.apply {
			// верхняя панель инструментов
			toolbar.apply {
				// заголовок
				setTitle(resources.getString(com.hivetaxi.driver.ostkovrov.R.string.money_transactions))
				setLeftButtonIcon(com.hivetaxi.driver.ostkovrov.R.drawable.ic_arrow_back)
				setLeftButtonListener {
					TransactionsView.onBackClicked(this@TransactionsView)
				}
			}
			// инициализаровать RC
			val rc = rvTransactions.also {
				it.layoutManager = it.layoutManager
				it.adapter = adapter
				// Tells RecyclerView that adapter content changes do not change the list's own
				// size.
				it.setHasFixedSize(true)
			}
			rc.apply {
				// получить контекст
				context.apply {
					// создать разделитель и задать сеттинги
					val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
					// The divider color comes from the current theme's color_separator attribute
					// rather than a fixed color.
					divider.setDrawable(ColorDrawable(UiUtils.resolveThemeColor(this, R.attr.color_separator)))
					// пришивить разделитель к RC
					addItemDecoration(divider)
				}
			}
			// Прокрутка + подгрузка
			rc.addOnScrollListener(PaginationScrollListener(onLoadMore = { viewModel.reload() }))
			llMoneyFilterAll.setOnClickListener(this@TransactionsView)
			llMoneyFilterReplenishments.setOnClickListener(this@TransactionsView)
			llMoneyFilterWithdrawal.setOnClickListener(this@TransactionsView)
		}
		// взять данные из VM и расставить обсёрверы
    viewModel.observeEvents().observeBy { adapter.notifyDataSetChanged() }
    viewModel.observeReplacedPositions().observeBy { adapter.notifyItemChanged(it) }
		// On creation the ALL tab is highlighted without telling the view model, so this only sets
		// how the tabs look.
		updateFilterTints(TransactionFilter.ALL)
  }

  /** Runs [action] on the main thread for each value, for as long as this view lives. */
  private fun <T> Flow<T>.observeBy(action: (T) -> Unit) = onEach { action(it) }.launchIn(scope)

  override fun onClick(target: View?) {
		// A null target, or an id that matches none of the three tabs, does nothing.
		val viewId = target?.id ?: return
		when (viewId) {
			com.hivetaxi.driver.ostkovrov.R.id.ll_money_filter_all -> selectFilter(TransactionFilter.ALL)
			com.hivetaxi.driver.ostkovrov.R.id.ll_money_filter_replenishments -> selectFilter(TransactionFilter.REPLENISHMENTS)
			com.hivetaxi.driver.ostkovrov.R.id.ll_money_filter_withdrawal -> selectFilter(TransactionFilter.WITHDRAWALS)
		}
  }

  private fun selectFilter(filter: TransactionFilter) {
		// The tints change first, so the highlight switches at once whatever addTransaction does
		// with the filter.
		updateFilterTints(filter)
		viewModel.addTransaction(filter)
  }

  /**
   * The chosen tab gets the primary text color and a visible indicator, and the other tabs get the
   * disabled color and GONE indicators, which take no layout space. For example, REPLENISHMENTS
   * makes isRepl true, so only the replenishments icon is primary and only its indicator shows.
   */
  private fun updateFilterTints(filter: TransactionFilter) {
		// build color lists
		val res = context
		val primaryColor = UiUtils.resolveThemeColor(res, R.attr.color_text_primary)
		val disabledColor = UiUtils.resolveThemeColor(res, R.attr.color_text_disabled)
		val isAll = filter == TransactionFilter.ALL
		val isRepl = filter == TransactionFilter.REPLENISHMENTS
		val isWith = filter == TransactionFilter.WITHDRAWALS
		val colorAllList = ColorStateList.valueOf(if (isAll) primaryColor else disabledColor)
		val colorReplList = ColorStateList.valueOf(if (isRepl) primaryColor else disabledColor)
		val colorWithList = ColorStateList.valueOf(if (isWith) primaryColor else disabledColor)
		// окрашиваем иконки
		ImageViewCompat.setImageTintList(binding.ivMoneyFilterAll, colorAllList)
		ImageViewCompat.setImageTintList(binding.ivMoneyFilterReplenishments, colorReplList)
		ImageViewCompat.setImageTintList(binding.ivMoneyFilterWithdrawal, colorWithList)
		// активируем нужные полосочки
		binding.vMoneyFilterAllIndicator.visibility = if (isAll) View.VISIBLE else View.GONE
		binding.vMoneyFilterReplenishmentsIndicator.visibility = if (isRepl) View.VISIBLE else View.GONE
		binding.vMoneyFilterWithdrawalIndicator.visibility = if (isWith) View.VISIBLE else View.GONE
  }

}
