/*
 * Shows the driver's saved bank cards and lets the driver pick or delete one, add a card, or enter
 * a top-up amount. onCreate binds the views, builds the acquiring SDK and loads the card list on
 * an IO coroutine. renderCards then fills vCardList on the main thread and records each row in
 * cardViews. The selected card is the CardItem whose mark is visible, and showSelectedCard,
 * onContinueClicked and renderCards all read or set that flag. Adding a card first looks the
 * driver up as a customer, registers them through addCustomer when that reply lacks Success, and
 * ends in onCustomerAdded.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.component.AppComponent
import app.driver.settings.DriverState
import app.formatting.UiUtils
import app.tinkoff.TinkoffPresenter
import app.ui.binding.PayCardBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.AcquiringSdkException
import ru.tinkoff.acquiring.sdk.Card
import ru.tinkoff.acquiring.sdk.CardStatus
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@SuppressLint("ViewConstructor")
class TinkoffView(
    binding: PayCardBinding,
    viewModel: TinkoffPresenter,
    context: Context,
) : BaseFrameLayout<PayCardBinding, TinkoffPresenter>(binding, viewModel, context) {
    @BindView(R.id.pc_cardlist)
    lateinit var vCardList: LinearLayout

    @BindView(R.id.pc_continue)
    lateinit var vContinue: View

    @BindView(R.id.pc_comission_value)
    lateinit var comissionValue: TextView

    @BindView(R.id.pc_toolbar)
    lateinit var vToolbar: Toolbar

    @BindView(R.id.pc_money_summ)
    lateinit var vMoneySum: EditText

    @BindView(R.id.pc_money_placement)
    lateinit var vMoneyPlacement: LinearLayout

    @BindView(R.id.oferta_link)
    lateinit var ofertaLink: View
    /**
     * Driver preferences; supplies driverId, the only input to buildWorkerId.
     */
    private val dataStore: DriverState = (App.instance.getComponent() as AppComponent).getPrefs()
    /**
     * Set in onCreate before the card load starts; both SDK calls unwrap it with !!.
     */
    private var acquiringSdk: AcquiringSdk? = null
    private val tinkoffApi: TinkoffApi = (App.instance.getComponent() as AppComponent).getRestClient()
        .getTinkoffApi()

    /**
     * Holds one entry per rendered card row, in row order. The selection lives in each entry's
     * mark visibility rather than in a separate index, so an empty list leaves nothing to continue
     * with.
     */
    private val cardViews: ArrayList<CardItem> = ArrayList()

    /**
     * Hides every mark and then shows the given one, so at most one card stays selected.
     */
    private fun showSelectedCard(activeCardView: View) {
        for (cardView in cardViews) {
            cardView.selected.setVisibility(View.INVISIBLE)
        }
        activeCardView.setVisibility(View.VISIBLE)
    }

    /**
     * The row and its entry are removed on the main thread at once, and the server removal runs
     * afterwards on IO. A failure is only printed, and the row is not restored.
     */
    private fun removeCard(view: View, cardView: CardItem, card: Card) {
        vCardList.removeView(view)
        cardViews.remove(cardView)
        scope.launch(Dispatchers.IO) {
            try {
                acquiringSdk!!.removeCard(buildWorkerId(), card.cardId)
            } catch (e: AcquiringSdkException) {
                e.printStackTrace()
            }
        }
    }

    // SHA-256 of the text as lowercase hex
    @Throws(NoSuchAlgorithmException::class)
    private fun sha256Hex(text: String): String {
        val md: MessageDigest = MessageDigest.getInstance("SHA-256")

        md.reset()
        val buffer: ByteArray = text.toByteArray(Charset.forName("UTF-8"))
        val digest: ByteArray = md.digest(buffer)
        val builder = StringBuilder()
        for (value in digest) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, leaving
            // two digits per byte. For example, byte 0x0a gives 266, then "10a", then "0a"; byte
            // -1 gives 511, then "1ff", then "ff".
            builder.append(((value.toInt() and 0xff) + 0x100).toString(16).substring(1))
        }
        return builder.toString()
    }

    public override fun onCreate() {
        super.onCreate()
        // Must run before any @BindView field is read, because the lateinit fields throw until it
        // has run.
        ButterKnife.bind(this)
        AcquiringSdk.m()
        vMoneySum.setHint(
            String.format(
                "0%s",
                "\u20bd"
            )
        )
        acquiringSdk = AcquiringSdk(
            null,
            null,
            null
        )
        vToolbar.setTitle(context.getString(R.string.bank_card))
        // Back first collapses the amount panel if it is open, and leaves the screen only when the
        // panel is already hidden.
        vToolbar.setLeftButtonListener {
            if (vMoneyPlacement.getVisibility() == View.VISIBLE) {
                vMoneyPlacement.setVisibility(View.GONE)
            } else {
                viewModel.onBackClicked()
            }
        }

        // загружаем список сохраненных карт
        scope.launch(Dispatchers.IO) {
            try {
                val cards: Array<Card>? = acquiringSdk!!.getCardList(buildWorkerId())
                // Rendering switches to Main because renderCards touches views. If either caught
                // exception occurs, nothing is rendered and vCardList is left as inflated.
                withContext(Dispatchers.Main) { renderCards(this@TinkoffView, cards) }
            } catch (e: AcquiringSdkException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        comissionValue.setVisibility(View.GONE)
    }

    @OnClick(R.id.oferta_link)
    public fun onOfertaLink() {
        viewModel.onOfertaClicked()
    }

    @OnClick(R.id.pc_addcard)
    public fun onAddCardClicked() {
        val workerId: String = buildWorkerId()
        var signature: String? = null
        // If hashing throws, the exception is only printed and signature is sent as null.
        try {
            signature = sha256Hex(workerId + null + null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Looks the driver up as a customer. A Success body goes straight to onCustomerAdded, a
        // body without Success registers the driver through addCustomer, and a missing body shows
        // the HTTP status message.
        tinkoffApi.getCustomer(null, workerId, signature).enqueue(
            object : Callback<ResponseAddCustomer> {
                override fun onResponse(
                    call: Call<ResponseAddCustomer>,
                    response: Response<ResponseAddCustomer>,
                ) {
                    val body: ResponseAddCustomer? = response.body()
                    if (body == null) {
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_LONG).show()
                        return
                    }
                    if (body.Success) {
                        onCustomerAdded(this@TinkoffView)
                    } else {
                        addCustomer(this@TinkoffView)
                    }
                }

                override fun onFailure(
                    call: Call<ResponseAddCustomer>,
                    t: Throwable,
                ) {
                    t.printStackTrace()
                    Toast.makeText(
                        getContext(),
                        t.getLocalizedMessage(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )
    }

    @OnClick(R.id.pc_continue)
    public fun onContinueClicked() {
        if (cardViews.size == 0) {
            return
        }

        // Takes the first row whose mark is visible; if none is selected, the add-card flow starts
        // instead.
        var activeCard: Card? = null
        for (cardView in cardViews) {
            if (cardView.selected.getVisibility() == View.VISIBLE) {
                activeCard = cardView.card
                break
            }
        }
        if (activeCard == null) {
            onAddCardClicked()
            return
        }
        // Works in two steps: the first press only reveals the amount panel, and the second press
        // validates the amount.
        if (vMoneyPlacement.getVisibility() == View.VISIBLE) {
            val moneySum: String = vMoneySum.getText().toString()
            // Empty text becomes "0" and unparsable text becomes 0.0, so both fail the check
            // below. For example, "" gives 0.0 and "12,5" gives null and then 0.0, and both show
            // the toast, while "150.5" gives 150.5 and passes.
            val cashFlow: Double = (if (moneySum.length == 0) "0" else moneySum).toDoubleOrNull() ?: 0.0
            if (cashFlow <= 0.0) {
                Toast.makeText(context, R.string.text_set_summ, Toast.LENGTH_LONG).show()
                return
            }

            comissionValue.setVisibility(View.GONE)

            val payTitle: String = context.getString(R.string.fc_pay_title)
            val phone: String = dataStore.contacts[0].value.replace("+", "")
            val workerId: String = buildWorkerId()
            val presenter: TinkoffPresenter = viewModel
            // no terminal key is configured here, so the payment cannot be started
            throw NullPointerException("terminalKey must not be null")
        } else {
            vMoneyPlacement.setVisibility(View.VISIBLE)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun buildWorkerId(): String {
        // driverId 42 gives "worker_42", which is the customer key for the SDK card calls and the
        // customer API.
        return String.format("worker_%d", dataStore.driverId)
    }

    companion object {
        /**
         * Registers the driver as a customer with the same worker id and signature as the lookup.
         * AddCustomerCallback continues to onCustomerAdded on success.
         */
        fun addCustomer(owner: TinkoffView) {
            val workerId: String = owner.buildWorkerId()
            var signature: String? = null
            try {
                signature = owner.sha256Hex(
                    workerId + null + null
                )
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            owner.tinkoffApi.initAddCustomer(null, workerId, signature).enqueue(
                AddCustomerCallback(owner)
            )
        }

        /**
         * Reached from the lookup in onAddCardClicked or from AddCustomerCallback once the
         * customer exists.
         */
        fun onCustomerAdded(owner: TinkoffView) {
            val workerId: String = owner.buildWorkerId()
            val presenter: TinkoffPresenter = owner.viewModel
            // no terminal key is configured here, so a card cannot be added
            throw NullPointerException("terminalKey must not be null")
        }

        /**
         * Takes the owner explicitly because it lives in the companion; it is called on the main
         * thread from the card-load coroutine.
         */
        private fun renderCards(owner: TinkoffView, cards: Array<Card>?) {
            owner.vCardList

            // Clears old rows first so that a repeated render does not duplicate them.
            owner.vCardList.removeAllViews()
            if (cards == null || cards.size == 0) {
                // не оставляем возможность ничего выбрать
                owner.vContinue.setVisibility(View.GONE)
                owner.ofertaLink.setVisibility(View.GONE)
                return
            }

            val inflater: LayoutInflater = LayoutInflater.from(owner.vCardList.getContext())
            var show: Boolean = false
            for (card in cards) {
                // Cards with DELETED status get no row, so a list of only deleted cards ends like
                // an empty one.
                if (card.status == CardStatus.DELETED) {
                    continue
                }
                val label: View = inflater.inflate(R.layout.i_pay_card, owner.vCardList, false)
                val name: TextView = label.findViewById<TextView>(R.id.ipc_name)
                name.setText(card.pan)
                val toDelete: ImageView = label.findViewById<ImageView>(R.id.ipc_garbage)
                toDelete.setImageResource(
                    if (UiUtils.isLightTheme(owner.context)) R.drawable.garbage else R.drawable.garbage_n
                )
                owner.vCardList.addView(label)
                val selectedMark: View = label.findViewById<View>(R.id.ipc_selected)
                // Pairs the card with its selection mark; the click listeners below capture this
                // pair to delete or select the row.
                val cardItem = CardItem(card, selectedMark)
                owner.cardViews.add(cardItem)
                toDelete.setOnClickListener { owner.removeCard(label, cardItem, card) }
                label.setOnClickListener { owner.showSelectedCard(selectedMark) }
                show = true
            }
            // With at least one row, the first entry of cardViews is preselected so Continue has a
            // card. The offer link stays hidden in every branch.
            if (show) {
                owner.cardViews[0].selected.setVisibility(View.VISIBLE)
                owner.vContinue.setVisibility(View.VISIBLE)
                owner.ofertaLink.setVisibility(View.GONE)
            } else {
                owner.vContinue.setVisibility(View.GONE)
                owner.ofertaLink.setVisibility(View.GONE)
            }
        }
    }
}
