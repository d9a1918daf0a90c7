/*
 * Handles the Retrofit reply to the request that registers the driver as a payment customer, and
 * continues the add-card flow in the owning TinkoffView. A body with Success passes control to
 * TinkoffView.onCustomerAdded. A refused reply or a transport failure ends the flow with a long
 * toast.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer

class AddCustomerCallback internal constructor(owner: TinkoffView) :
    Callback<ResponseAddCustomer> {
    private val owner: TinkoffView

    init {
        this.owner = owner
    }

    /**
     * Retrofit gives a null body for non-2xx responses, so that case is reported as a denial
     * with a toast.
     */
    public override fun onResponse(
        call: Call<ResponseAddCustomer>,
        response: Response<ResponseAddCustomer>,
    ) {
        val body: ResponseAddCustomer? = response.body()
        if (body != null && body.Success) {
            TinkoffView.onCustomerAdded(owner)
        } else {
            Toast.makeText(owner.getContext(), "Add customer denied", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called for transport errors such as a lost connection. The flow stops here and is not
     * retried.
     */
    public override fun onFailure(call: Call<ResponseAddCustomer>, t: Throwable) {
        t.printStackTrace()
        Toast.makeText(owner.getContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }
}
