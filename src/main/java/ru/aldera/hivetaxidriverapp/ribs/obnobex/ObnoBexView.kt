/*
 * Shows the paged tickets list and forwards every user action to the listener-typed view model. In
 * portrait one list handles everything. Otherwise a second adapter takes place selection and the
 * main adapter gets no place callback. onCreate wires the toolbar, refresh and lists, then
 * observes the error, event and state streams. Each new state goes through renderTickets to every
 * adapter that exists.
 */
package ru.aldera.hivetaxidriverapp.ribs.obnobex

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.HitchhikeTicketsBinding
import obnobex.ObnoBexListener as ObnoBexListener2
import app.mask.PaginationScrollListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.welronia.PrinonoAdapter
import app.welronia.SpacingDecoration
import app.tickets.Content
import app.tickets.ListEntry
import app.tickets.SelectionAction as TicketAction
import app.formatting.ViewUtils

/**
 * Lint's ViewConstructor check is suppressed because this view is only built in code with its
 * binding and listener.
 */
@SuppressLint("ViewConstructor")
class ObnoBexView(binding: HitchhikeTicketsBinding, viewModel: ObnoBexListener2, context: Context)
    : BaseFrameLayout<HitchhikeTicketsBinding, ObnoBexListener2>(binding, viewModel, context) {

    //region Private fields

    // Place actions go to the main list only in portrait; otherwise the secondary list handles them
    private val ticketsAdapter: PrinonoAdapter = PrinonoAdapter(
            if (ViewUtils.isPortrait(this)) ({ type: Byte, action: TicketAction -> viewModel.onPlaceSelected(type, action) }) else null,
            { value: Long -> viewModel.setTimeMillis(value) },
    ).apply { setHasStableIds(true) }
    private val secondaryAdapter: PrinonoAdapter? = if (!ViewUtils.isPortrait(this)) PrinonoAdapter(
            { type: Byte, action: TicketAction -> viewModel.onPlaceSelected(type, action) },
    ) else null

    //endregion

    //region Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setTitleRes(R.string.prinono_title)
            setRightButtonIcon(R.drawable.ic_history)
            findViewById<View>(R.id.toolbar_button_right).contentDescription = context.getString(R.string.prinono_history_header_title)
            setRightButtonListener { viewModel.hideLoading() }
            setLeftButtonListener { viewModel.close() }
        }

        binding.swipeRefresh.apply {
            // The spinner starts on, and the first emission of events below switches it off,
            // whatever that emission holds.
            setRefreshing(true)
            setOnRefreshListener { viewModel.onRefresh() }
        }

        binding.actionButton.setOnClickListener { viewModel.openOriginPicker() }

        // Tickets
        binding.ticketsList.apply {
            layoutManager = LinearLayoutManager(context)
            // The list is seeded from the current state, so a null viewState value throws here.
            adapter = ticketsAdapter.apply { submitList(viewModel.viewState.value!!.items) }
            setHasFixedSize(true)
            // Only the main list pages, and the secondary list gets no pagination listener.
            addOnScrollListener(PaginationScrollListener { viewModel.onTicketsChanged() })
            addItemDecoration(SpacingDecoration(
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
            ))
        }
        // This list exists only in layouts that define it. If it exists while secondaryAdapter is
        // null, its adapter is set to null.
        binding.secondaryTicketsList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = secondaryAdapter?.apply { submitList(viewModel.viewState.value!!.items) }
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
            ))
        }

        // A null message hides the error text, and any other value shows it.
        observe(viewModel.errorMessage, { errorMessage -> if (errorMessage == null) binding.errorText.setVisibility(View.GONE) else {
            binding.errorText.setVisibility(View.VISIBLE)
            binding.errorText.setText(errorMessage)
        } })
        observe(viewModel.events, { binding.swipeRefresh.setRefreshing(false) })
        // A null state throws here too.
        observe(viewModel.viewState, { value: Content? -> renderTickets(value!!.items) })
    }

    override fun onResume() {
        // The destination picker opens on every resume, not only the first.
        viewModel.openDestinationPicker()
    }

    //endregion

    //region Rendering

    private fun renderTickets(items: List<ListEntry>) {
        // The empty state shows only when the list holds exactly one entry and that entry is a
        // Filter whose isEmpty() is false. For example, [Filter] shows it, while [] or [Filter,
        // other entry] hide it.
        val lastSection = if (items.isEmpty()) null else items[items.size - 1]
        if (items.size == 1 && lastSection is ListEntry.Filter && !lastSection.isEmpty()) binding.emptyState.setVisibility(View.VISIBLE) else binding.emptyState.setVisibility(View.GONE)
        // Both adapters receive the same list, and the secondary one only when it exists.
        ticketsAdapter.submitList(items)
        secondaryAdapter?.submitList(items)
    }

    //endregion
}
