/*
 * Shows a bottom sheet with one switch row per ClickType value, fed by a ticket-tags view model.
 * onCreate reads the current tag state once to build and seed the rows, keeps each row's binding
 * in tagBindings, and wires row clicks to onTagToggled and the save button to onDone. It then
 * observes the same state so that later changes flow back into the switches through
 * updateCheckedStates. The observer is registered only after every row exists. Collapsing the
 * sheet asks the view model to close.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import app.formatting.ViewUtils
import app.prinono.tickettags.PrinonoTicketTagsView2
import app.mvp.BaseViewGroup
import app.tags.ClickType
import app.tags.Tags
import app.ui.binding.ViewPrinonoTicketTagBinding
import app.ui.binding.ViewPrinonoTicketTypeBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class PrinonoTicketTagsView(binding: ViewPrinonoTicketTypeBinding,
                              viewModelTicket: PrinonoTicketTagsView2,
                              context: Context) :
        BaseBottomSheet<ViewPrinonoTicketTypeBinding, PrinonoTicketTagsView2>(binding, viewModelTicket, context) {
    /**
     * Filled once in onCreate, keyed by tag type, so updateCheckedStates can reach each row's
     * switch without searching the layout.
     */
    private val tagBindings = ArrayMap<ClickType, ViewPrinonoTicketTagBinding>()

    /**
     * Picks the orientation-dependent dimension: _47sdp in portrait, _40sdp otherwise.
     */
    override val topOffset: Int get() {
        return if (ViewUtils.isPortrait(this)) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // A one-time snapshot used only for the initial switch positions; every later change
        // arrives through the observer registered at the end of onCreate.
        val state = viewModel.getTagsState().value

        for (tagAction in ClickType.values()) {
            val title: String
            val isChecked: Boolean
            // One row per ClickType constant, inflated against binding.tags in declaration order.
            val tagBinding = ViewPrinonoTicketTagBinding.inflate(
                    LayoutInflater.from(context), binding.tags)

            // Both title and isChecked must be definitely assigned, so this when must cover every
            // constant; adding a ClickType value will not compile until a branch is added here.
            when(tagAction) {
                ClickType.PASSENGER_CLICK -> {
                    title = resources.getString(R.string.prinono_tag_passenger)
                    isChecked = state.isPassenger
                }
                ClickType.CARGO_CLICK -> {
                    title = resources.getString(R.string.prinono_tag_cargo)
                    isChecked = state.isCargo
                }
                ClickType.PACKAGE_CLICK -> {
                    title = resources.getString(R.string.prinono_tag_package)
                    isChecked = state.isPackage
                }
            }

            tagBinding.tagTitle.text = title
            tagBinding.tagSwitch.setCheckedImmediatelyNoEvent(isChecked)
            // Clicking anywhere on the row only reports the toggle to the view model; the switch
            // moves when the observed state changes, not locally.
            tagBinding.root.setOnClickListener { viewModel.onTagToggled(tagAction) }
            tagBindings[tagAction] = tagBinding
        }

        binding.tagsSave.setOnClickListener { viewModel.onDone() }

        // Keeps the switches in sync with the tag state of the view model
        BaseViewGroup.observe(this, viewModel.getTagsState()) { tags -> updateCheckedStates(tags) }
    }

    /**
     * Collapsing the sheet is treated as closing the screen.
     */
    override fun onCollapsed() {
        viewModel.close()
    }

    /**
     * Returns without touching any switch if any row is missing; because the observer is set up
     * after the loop in onCreate, all three are present by the time it fires.
     */
    private fun updateCheckedStates(tags: Tags) {
        val passengerBinding = tagBindings[ClickType.PASSENGER_CLICK] ?: return
        val cargoBinding = tagBindings[ClickType.CARGO_CLICK] ?: return
        val packageBinding = tagBindings[ClickType.PACKAGE_CLICK] ?: return

        passengerBinding.tagSwitch.setCheckedNoEvent(tags.isPassenger)
        cargoBinding.tagSwitch.setCheckedNoEvent(tags.isCargo)
        packageBinding.tagSwitch.setCheckedNoEvent(tags.isPackage)
    }

}
