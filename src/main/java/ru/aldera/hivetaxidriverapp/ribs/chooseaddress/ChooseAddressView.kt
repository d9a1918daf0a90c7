/*
 * Shows an address picker made of a map with a pin and a text field with a filterable address
 * list, both driven by a ChooseAddressPresenter. onCreate wires the listeners and builds the map.
 * Only when onMapReady fires does the view subscribe to the presenter's flows and draw markers.
 * Typing while the list is visible filters the adapter and asks the presenter to search. A pin
 * move requests the nearest addresses, unless an address was just selected from the list.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import addresslist.AddressAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.chooseaddress.ChooseAddressListener
import app.chooseaddress.ChooseAddressPresenter
import app.chooseaddress.SearchFocusListener
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.ChooseAddressBinding
import app.map.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

@SuppressLint("ViewConstructor")
class ChooseAddressView(
    binding: ChooseAddressBinding,
    viewModel: ChooseAddressPresenter,
    context: Context
) : BaseFrameLayout<ChooseAddressBinding, ChooseAddressPresenter>(binding, viewModel, context),
    View.OnClickListener,
    AddressAdapter.Listener,
    CommonMapView.MapReadyCallback,
    CommonMapView.PinPositionCallback {

    private lateinit var mapView: CommonMapView
    // Guards against re-entrant handling while the search text is being processed
    private var textChangeSuppressed = false
    /**
     * Set when an address from the list moves the map, so the next pin callback skips one
     * nearest-address request. That callback clears it again.
     */
    private var ignoreNextMapMove = false
    /**
     * Reports taps back through onAddressSelected.
     */
    private val addressAdapter = AddressAdapter(this)

    override fun onMapReady() {
        observe(viewModel.getAddressesFlow()) {
            // The list only refreshes while its container is not GONE.
            if (it != null && binding.llChooseAddressAddressesListContainer.visibility != View.GONE) {
                addressAdapter.updateItems(it.toMutableList())
            }
        }
        observe(viewModel.getSelectedAddressFlow()) {
            // Shows formatted, falling back to stringAddressSearch. An empty result shows the
            // default point string, and the point's alias is set to that same string.
            val text = it.formatted ?: it.stringAddressSearch
            val address: String =
                if ("" == text) resources.getString(R.string.WS_o_a_adress_point_default) else text
            with(binding.etChooseAddress) {
                setText(address)
                setSelection(this.length())
            }
            if ("" == text) it.point?.alias = resources.getString(R.string.WS_o_a_adress_point_default)
        }
        // Builds one marker for each presenter address that has coordinates. Addresses without
        // coordinates are skipped.
        val markerModels = mutableListOf<AddressMarkerModel>().apply {
            viewModel.getAddresses()?.forEach { wsAddress ->
                wsAddress.point?.point?.coordinates?.let { coordinates ->
                    val title: String =
                        if (wsAddress.getString(false).isNullOrEmpty()) resources.getString(R.string.WS_o_a_adress_point_default)
                        else wsAddress.getString(false)
                    // Coordinates are stored longitude first. For example, [37.6, 55.7] becomes
                    // LatLng(55.7, 37.6).
                    val latLng = LatLng(coordinates[1].toDouble(), coordinates[0].toDouble())
                    add(AddressMarkerModel(title, latLng))
                }
            }
        }
        // Centres the camera on the current position if one is known, then draws the markers and
        // pauses the map.
        with(mapView) {
            viewModel.getCurrentPosition()?.let { applyCameraPosition(it) }
            showMapItems(markerModels)
            pauseMap()
        }
    }

    override fun onPinPositionChanged(latLng: LatLng) {
        // Pin moves are ignored while the text field has focus.
        if (binding.etChooseAddress.isFocused) return
        if (ignoreNextMapMove) ignoreNextMapMove = false
        else viewModel.requestNearestAddresses(latLng.latitude, latLng.longitude)
    }

    override fun onAddressSelected(address: WS_Address) {
        // An address with no alias that is not a name is treated as partial. Its search string
        // goes into the field, where the text watcher can start a new search if the list is
        // visible. Any other address is selected, the map is moved to it, and focus leaves the
        // field.
        if (address.alias == null && !address.isName) {
            binding.etChooseAddress.setText(address.stringAddressSearch)
            with(binding.etChooseAddress) { setSelection(this.length()) }
        } else {
            viewModel.selectAddress(address)
            val coordinates = address.point.point.coordinates
            val latLng = LatLng(coordinates[1].toDouble(), coordinates[0].toDouble())
            ignoreNextMapMove = true
            mapView.moveToLocation(latLng)
            binding.etChooseAddress.clearFocus()
        }
    }

    override fun onClick(view: View?) {
        // A null view and any other ids are ignored.
        val viewId = view?.id ?: return
        when (viewId) {
            R.id.ib_choose_address_success -> viewModel.onAddressConfirmed()
            R.id.iv_choose_address_clear_search -> with(addressAdapter) {
                (items as ArrayList<*>).clear()
                notifyDataSetChanged()
            }.also {
                binding.etChooseAddress.apply {
                    requestFocus()
                    text.clear()
                    setText("")
                }
            }
        }
    }

    /**
     * While the list is visible, back moves focus to etSearch. Otherwise the screen is cancelled
     * through the presenter.
     */
    fun dismissAddressList() {
        if (binding.llChooseAddressAddressesListContainer.visibility == View.VISIBLE)
            binding.etSearch.requestFocus()
        else viewModel.onCancel()
    }

    override fun onCreate() {
        super.onCreate()
        binding.etSearch.setLeftButtonListener(ChooseAddressListener(this))
        // The list starts hidden, so flow updates and typed searches do nothing until it is shown.
        binding.llChooseAddressAddressesListContainer.visibility = View.GONE
        with(binding.rvChooseAddressAddresses) {
            adapter = addressAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.etChooseAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (!textChangeSuppressed) {
                    if (binding.llChooseAddressAddressesListContainer.visibility == View.VISIBLE) {
                        // Stays true during filtering and searching. Any afterTextChanged that
                        // arrives during that work is skipped.
                        textChangeSuppressed = true
                        val query =
                            editable.toString().replace(", ", ",").replace(",", " ").also {
                                addressAdapter.filter(it)
                            }
                        viewModel.searchAddress(query)
                    }
                    textChangeSuppressed = false
                }
            }
        })
        binding.etChooseAddress.onFocusChangeListener = SearchFocusListener(this, binding)
        binding.ibChooseAddressSuccess.setOnClickListener(this)
        binding.ivChooseAddressClearSearch.setOnClickListener(this)
        val mapName = viewModel.getMapName()
        val mapViewBuilder = CommonMapView.MapViewBuilder(mapName)
        // OSM and Yandex both get the tile URL, and Yandex also gets a custom title. Other map
        // names get neither.
        when (mapName) {
            "OSM" -> mapViewBuilder.setOsmTileUrl(viewModel.getMapTilesUrl())
            "Yandex" -> {
                mapViewBuilder.setOsmTileUrl(viewModel.getMapTilesUrl())
                mapViewBuilder.enableCustomTitle()
            }
        }
        viewModel.getCurrentPosition()?.let { mapViewBuilder.setCameraPosition(it) }
        mapViewBuilder.enableGeoCoding()
        mapViewBuilder.enableLocateMeButton()
        mapViewBuilder.setMapReadyCallback(this)
        mapViewBuilder.setPinPositionCallback(this)
        // Built after all the options are set. Its ready and pin callbacks come back to this view.
        mapView = mapViewBuilder.build(context)
        binding.flMapContainer.addView(
            mapView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }
}
