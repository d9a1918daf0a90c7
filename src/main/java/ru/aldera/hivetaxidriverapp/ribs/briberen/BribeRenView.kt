/*
 * Shows the route's addresses in a reorderable list. The addresses observed from the presenter
 * fill AddressListAdapter, and the adapter's drag handles start drags through an ItemTouchHelper.
 * Each drag swaps entries in the presenter's list in place. Removal, back, map and the done button
 * each call the presenter directly. onCreate must run before any adapter callback, because the
 * adapter and touch helper are non-null asserted afterwards.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BribeRenBinding
import com.hivetaxi.driver.ostkovrov.R
import briberen.BribeRenPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import java.util.Collections

@SuppressLint("ViewConstructor")
class BribeRenView(
        binding: BribeRenBinding,
        viewModel: BribeRenPresenter,
        context: Context
) :
        BaseFrameLayout<BribeRenBinding, BribeRenPresenter>(binding, viewModel, context),
        AddressListAdapter.Listener {

    private var adapter: AddressListAdapter? = null
    private var touchHelper: ItemTouchHelper? = null

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setLeftButtonListener(::onToolbarBack)
            setTitleRes(R.string.t_other_change_route)
        }

        // isEditable is read once, when the adapter is built.
        adapter = AddressListAdapter(this, viewModel.isEditable())

        binding.addressList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified reference is needed: a bare adapter inside apply would resolve to the
            // RecyclerView's own property.
            adapter = this@BribeRenView.adapter
            setHasFixedSize(true)
        }

        // The callback turns off long-press drag and swipe, so items move only when startDrag is
        // called from the adapter.
        touchHelper = ItemTouchHelper(AddressItemTouchCallback())
        touchHelper?.attachToRecyclerView(binding.addressList)

        observe(viewModel.observeAddresses()) { addresses -> adapter!!.setItems(addresses) }

        binding.chooseAddressButton.setOnClickListener { onAddAddressClick() }
    }

    private fun onToolbarBack() {
        viewModel.onBackPressed()
    }

    private fun onAddAddressClick() {
        viewModel.onDone()
    }

    override fun onItemRemove(position: Int) {
        viewModel.removeAddress(position)
    }

    override fun startDrag(holder: RecyclerView.ViewHolder?) {
        // Throws if called before onCreate or with a null holder.
        touchHelper!!.startDrag(holder!!)
    }

    override fun onBackClicked() {
        viewModel.openMap()
    }

    inner class AddressItemTouchCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Swipe flags are declared, but isItemViewSwipeEnabled returns false, so only vertical
            // drags take effect.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END

            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun isItemViewSwipeEnabled() = false

        override fun isLongPressDragEnabled() = false

        /**
         * Example: dragging the item at 2 over 3 swaps entries 2 and 3 in the presenter's list and
         * tells the adapter. A blocked target still returns true, but no data or adapter change
         * happens.
         */
        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val oldPosition = source.adapterPosition
            val newPosition = target.adapterPosition

            // the first position and the position past the last address take no dragged item
            if (newPosition == 0 || newPosition == viewModel.observeAddresses().value.size) {
                return true
            }

            Collections.swap(viewModel.observeAddresses().value, source.adapterPosition, target.adapterPosition)
            adapter!!.notifyItemMoved(oldPosition, newPosition)

            return true
        }

        /**
         * Left empty because swiping is disabled above.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}
    }

}
