package app.address

import app.mvp.BaseController
import app.mvp.InteractorContract
import briberen.BribeRenBuilderProvider
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

/**
 * Confirms the order's last address before the ride. With validateOnly the driver may only
 * replace the last point, not add one.
 */
class ValidateAddressInteractor(
    private val orderId: Long,
    private val validateOnly: Boolean,
    private val listener: Listener?,
    private val bribeRenBuilderProvider: BribeRenBuilderProvider
) : BaseController(), InteractorContract {

    /**
     * Implemented by the screen that opens the validation.
     */
    interface Listener

    fun getOrderId(): Long = orderId

    fun isAddAddressHidden(): Boolean = validateOnly

    fun getBribeRenComponentBuilder(): BribeRenBuilderProvider = bribeRenBuilderProvider

    fun close() {
        Navigation.popRouter(getRouter() as ValidateAddressRouter, true)
    }
}
