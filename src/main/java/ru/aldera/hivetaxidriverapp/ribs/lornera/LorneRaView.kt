/*
 * Drives an address search screen. onCreate sets a title chosen by type and wires a paginated
 * list. It forwards typed text to the viewModel, shows the keyboard shortly afterwards and
 * refreshes the list each time the address flow emits. A search runs as follows: text goes to
 * onSearchPatternChanged, a progress indicator appears, and the next emission hides it and redraws
 * the list. onDestroy hides the keyboard.
 */
package ru.aldera.hivetaxidriverapp.ribs.lornera

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.LorneRaBinding
import prinono.ui.PrinonoAddressAdapter
import lornera.LorneRaView2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mask.PaginationScrollListener
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
internal class LorneRaView(
    binding: LorneRaBinding,
    viewModel: LorneRaView2,
    context: Context
) : BaseFrameLayout<LorneRaBinding, LorneRaView2>(binding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        // Only a type equal to TYPE_ORIGINS (0) gets the origin title; any other byte value gets
        // the destination title.
        val titleRes = if (viewModel.getType() == TYPE_ORIGINS) R.string.prinono_address_title_origin
                        else R.string.prinono_address_title_destination
        with(binding.toolbar) {
            setTitleRes(titleRes)
            setLeftButtonListener { viewModel.onBackClicked() }
        }
        // The adapter gets viewModel.addresses once. Later updates only call notifyDataSetChanged,
        // so they rely on that same object holding current data.
        val adapter = PrinonoAddressAdapter(viewModel.getAddresses()) { id, addressName -> viewModel.onAddressClicked(id, addressName) }
        with(binding.searchList) {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            setHasFixedSize(true)
            // Scrolling triggers viewModel.loadNextPage for the next page.
            addOnScrollListener(PaginationScrollListener { viewModel.loadNextPage() })
        }
        with(binding.searchQuery) {
            // The saved pattern is set before the TextWatcher is added, so restoring it does not
            // start a new search. The cursor is then placed at the end.
            setText(viewModel.getSearchPattern())
            setSelection(length())
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { /* not implemented */ }

                override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { /* not implemented */ }

                override fun afterTextChanged(editable: Editable?) {
                    // Null or blank text returns early, so clearing the field neither sends a
                    // query nor changes the progress indicator.
                    if (editable.isNullOrBlank()) return
                    viewModel.onSearchPatternChanged(editable.toString())
                    // The indicator shows only for text longer than one character: "a" sends a
                    // query with the indicator hidden, while "ab" shows it.
                    binding.prinonoAddressProgress.visibility = if (editable.length > 1) View.VISIBLE else View.GONE
                }

            })
        }
        scope.launch {
            // The keyboard request waits 200 ms inside scope.
            delay(200)
            ViewUtils.showKeyboard(binding.searchQuery)
        }
        observe(viewModel.getAddressesFlow()) {
            // Every emission hides the indicator and redraws the whole list, whatever triggered
            // the emission.
            binding.prinonoAddressProgress.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden after the base teardown.
        ViewUtils.hideKeyboard(this)
    }

    companion object {
        private const val TYPE_ORIGINS: Byte = 0
    }

}
