/*
 * Drives a ticket-creation screen. On init it fetches the car list and the ticket cost in parallel
 * and publishes a TicketModel, built from the optional draft, into stateFlow. User actions arrive
 * through showError, which maps each TicketState value to one step: an address, date or time
 * picker, a cost or comment dialog, the car list, tag selection, clearing a field, or starting
 * createTicket. Picker and dialog results return through the listener callbacks. These store raw
 * values in the fields and copy the model with display strings, and they do nothing until onInit
 * has filled stateFlow.
 */
package app.ralbetor

import android.text.InputFilter
import android.text.InputType
import com.hivetaxi.driver.ostkovrov.R
import app.common.AppConfig
import app.datepicker.DatePickerBuilderProvider
import app.datepicker.DatePickerPresenter
import app.editdialog.EditDialogBuilderProvider
import app.editdialog.EditDialogConfig
import app.formatting.PriceFormatter
import app.prinono.HasPrinonoCarsBuilder
import app.prinono.PrinonoCarsPresenter
import lornera.LorneRaInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationController
import app.mvp.BaseController
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsRouter
import ru.aldera.hivetaxidriverapp.ribs.ralbetor.RalbeTorRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import app.ticket.TicketModel
import app.ticket.TicketState
import app.ticket.Tags as TicketTags
import app.prinono.tickettags.PrinonoTicketTagsBuilderProvider
import app.prinono.tickettags.PrinonoTicketTagsPresenter
import timepicker.TimePickerBuilderProvider
import timepicker.TimePickerPresenter
import java.math.BigDecimal

/**
 * The draft only seeds the fields and the first model, and a null draft starts an empty ticket.
 * moneyFormatter supplies the currency symbol for every price string, and addressSource supplies
 * the user marker that opens the address picker.
 */
class RalbeTorInteractor(private val draft: TicketDraft?, internal val listener: IdCallback?,
                                       internal val api: PrinonoApi, private val moneyFormatter: AppConfig,
                                       private val addressSource: LocationController
) : BaseController(), RalbeTorView, LorneRaInteractor.AddressSelectedListener,
    DatePickerPresenter.DateSetCallback, TimePickerPresenter.TimePickerCallback, PrinonoCarsPresenter.Callback,
    PrinonoTicketTagsPresenter.TicketTagsListener {

    /**
     * Stays null until both requests in onInit succeed, and every update callback below checks it
     * first, so input given before then is dropped.
     */
    override val stateFlow: MutableStateFlow<TicketModel?> = MutableStateFlow(null)
    /**
     * These fields keep raw values (ids, LocalDate, LocalTime, BigDecimal) apart from the
     * formatted strings in the model; formatDateTime reads date and time from here.
     */
    internal var pickupAddressId:Long? = draft?.pickupId
    internal var dropoffAddressId:Long? = draft?.dropoffId
    private var date:LocalDate? = draft?.date
    private var time:LocalTime? = draft?.time
    internal var tags:List<String>? = draft?.tags
    internal var cost:BigDecimal? = draft?.cost
    /**
     * Set only when the server returns exactly one car or when the user picks one in onCarChosen.
     */
    internal var selectedCar: CarInfo? = null

    /**
     * Holds the list only when the response is null, empty or has more than one entry; the car
     * picker in showError opens only while this is non-null.
     */
    private var cars:List<CarInfo>? = null
    /**
     * Set once by the TicketStateUnknown branch and not cleared here, so createTicket runs at most
     * once per interactor.
     */
    internal var loadJob: Job? = null

    override fun onInit() {
        scope.launch(Dispatchers.IO) {
            try {
                // Both requests run at the same time. If either throws, the catch below logs and
                // shows the load error; stateFlow stays null for the rest of this interactor's life.
                val carsReq = async { runCatching { api.getCarsList() } }
                val costReq = async { runCatching { api.getTicketCost() } }
                // runCatching keeps a failure inside the Result so the other request still runs;
                // getOrThrow then rethrows it into the catch below.
                val carsResp = carsReq.await().getOrThrow()
                val tc = costReq.await().getOrThrow()
                withContext(Dispatchers.Default) {
                    // With one car it is preselected and cars stays null, so the picker never
                    // opens. With zero or three cars, cars is stored and the model's car text is
                    // null.
                    if(carsResp.isNullOrEmpty() || carsResp.size > 1){
                        cars = carsResp
                    } else {
                        selectedCar = carsResp.first()
                    }
                    // Dates use the "dd MMMM" pattern (two-digit day plus month name) and times
                    // "HH:mm". The last argument is the server's ticket cost, while the earlier
                    // cost is the draft's own price.
                    stateFlow.value = TicketModel(draft?.pickupId, draft?.pickupName, draft?.dropoffId, draft?.dropoffName,
                        draft?.date?.toString("dd MMMM"), draft?.time?.toString("HH:mm"), draft?.tags?.toTicketFlags(),
                        selectedCar?.let { "${it.brandName} ${it.modelName}" }, draft?.cost?.let { PriceFormatter.instance.format(it, moneyFormatter.currencySymbol) }, draft?.comment,
                        PriceFormatter.instance.format(tc.cost, moneyFormatter.currencySymbol))
                }
            } catch (e:Exception){
                e.printStackTrace()
                // The router is touched only on the main dispatcher; the failure path never sets
                // stateFlow.
                withContext(Dispatchers.Main) { currentRouter().showLoadError() }
            }
        }
    }

    /**
     * Each TicketState value works as an action code, and values with no branch are ignored. Most
     * branches cast router.component and router.interactor to the needed provider or callback,
     * which throws ClassCastException if the router does not implement them.
     */
    override fun showError(state: TicketState) {
        if(state == TicketState.TicketStateDraft){
            addressSource.getUserMarker()?.let {
                // Draft passes 0 and Pending passes 1, matching onAddressSelected, where 0 means
                // pickup; without a user marker only the location error is shown.
                currentRouter().attachAddresses(0, it)
            } ?: currentRouter().showLocationError()
        } else if(state == TicketState.TicketStatePending){
            addressSource.getUserMarker()?.let {
                currentRouter().attachAddresses(1, it)
            } ?: currentRouter().showLocationError()
        } else if(state == TicketState.TicketStateActive){
            val router = currentRouter()
            val pickerBuilder = router.component as DatePickerBuilderProvider
            val callback = router.interactor as DatePickerPresenter.DateSetCallback
            // The picker starts from the stored date, which may be null, and its result arrives at
            // onDateSet through the interactor cast above.
            val component = pickerBuilder.createBuilder().date(date).callback(callback).build()
            val pickerRouter = DatePickerRouter(component)
            pickerRouter.interactor.attachRouter(pickerRouter)
            Navigation.pushRouter(pickerRouter, false)
        } else if(state == TicketState.TicketStateCompleted) {
            val router = currentRouter()
            val builder = router.component as TimePickerBuilderProvider
            val title = Navigation.appContext.getString(R.string.prinono_time_picker_title)
            val callback = router.interactor as TimePickerPresenter.TimePickerCallback
            // Starts from the stored time; the picked value comes back through onTimeSet.
            val component = builder.timePickerBuilder().title(title).time(time).callback(callback).build()
            val pickerRouter = TimePickerRouter(component)
            pickerRouter.interactor.attachRouter(pickerRouter)
            Navigation.pushRouter(pickerRouter, false)
        } else if(state == TicketState.TicketStateCancelled){
            val router = currentRouter()
            // The cost dialog allows only decimal numeric input through DecimalInputFilter and is
            // prefilled with cost.toString(), so a stored 12.50 shows as "12.50".
            val config = EditDialogConfig.create(Navigation.appContext
                    .getString(R.string.prinono_create_ticket_cost), InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    cost?.toString(), null, null, arrayOf<InputFilter>(DecimalInputFilter()), null,
                    AmountInputListener(router))
            val builder = router.component as EditDialogBuilderProvider
            val component = builder.editDialogBuilder().config(config).build()
            val editorRouter = EditDialogRouter(component)
            // The cost and comment dialogs share EditDialogRouter, and this tag tells them apart.
            editorRouter.tag = "PickCostDialog"
            editorRouter.interactor.attachRouter(editorRouter)
            Navigation.pushRouter(editorRouter, false)
        }else if(state == TicketState.TicketStateFailed){
            // Does nothing when exactly one car was auto-selected or the load has not finished,
            // because cars is null then.
            cars?.let {
                val router = currentRouter()
                val builder = router.component as HasPrinonoCarsBuilder
                val callback = router.interactor as PrinonoCarsPresenter.Callback
                val component = builder.builder().cars(it).callback(callback).build()
                var carsRouter = PrinonoCarsRouter(component)
                carsRouter.interactor.attachRouter(carsRouter)
                Navigation.pushRouter(carsRouter, false)
            }
        } else if(state == TicketState.TicketStateArchived){
            val router = currentRouter()
            val builder = router.component as PrinonoTicketTagsBuilderProvider
            val callback = router.interactor as PrinonoTicketTagsPresenter.TicketTagsListener
            // Passes the raw tag strings so the picker can show the current selection; the result
            // returns through onTagsSelected.
            val component = builder.getBuilder().tags(tags).callback(callback).build()
            val tagsRouter = PrinonoTicketTagsRouter(component)
            tagsRouter.interactor.attachRouter(tagsRouter)
            Navigation.pushRouter(tagsRouter, true)
        }else if(state == TicketState.TicketStateExpired){
            // Clears both the model flags and the tags field, but only once a model exists.
            stateFlow.value?.let {
                stateFlow.value = it?.copy(tags = null)
                tags = null
            }
        }else if(state == TicketState.TicketStatePaused){
            val router = currentRouter()
            // The comment is read from the model because no separate field holds it; updateComment
            // writes only there.
            val comment = stateFlow.value?.comment
            val config = EditDialogConfig.create(Navigation.appContext
                .getString(R.string.prinono_create_ticket_comment), InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
                comment, AppCompatEditTextConfigurator.instance, null, null, null,
                CommentInputListener(router))
            val builder = router.component as EditDialogBuilderProvider
            val component = builder.editDialogBuilder().config(config).build()
            val editorRouter = EditDialogRouter(component)
            editorRouter.tag = "PickCommentDialog"
            editorRouter.interactor.attachRouter(editorRouter)
            Navigation.pushRouter(editorRouter, false)
        }else if(state == TicketState.TicketStateClosed){
            stateFlow.value?.let {
                // Removes the comment from the model only; TicketDraft.comment is never copied
                // elsewhere.
                stateFlow.value = it?.copy(comment = null)
            }
        }else if(state == TicketState.TicketStateUnknown) {
            // A second Unknown event while loadJob is set is ignored, even after the job has
            // finished.
            if(loadJob == null){
                loadJob = scope.launch(Dispatchers.IO) { createTicket() }
            }
        }
    }

    override fun onAddressSelected(id: Long, addressName: String, type: Byte) {
        stateFlow.value?.let {
            // type 0 is the pickup address, any other value the drop-off address
            if (type == 0.toByte()) {
                pickupAddressId = id
                stateFlow.value = it?.copy(origin = addressName)
            } else {
                dropoffAddressId = id
                stateFlow.value = it?.copy(destination = addressName)
            }
        }
    }

    override fun onCarChosen(car: CarInfo) {
        stateFlow.value?.let {
            selectedCar = car
            stateFlow.value = it?.copy(car = "${car.brandName} ${car.modelName}")
        }
    }

    override fun dismiss2() {
        Navigation.popRouter(currentRouter(), true)
    }

    override fun onDateSet(year: Int, month: Int, day: Int) {
        stateFlow.value?.let {
            // The month argument is taken as zero-based, so month 0 and day 15 become 15 January.
            // An impossible date makes LocalDate throw before the model changes.
            date = LocalDate(year, month + 1, day)
            stateFlow.value = it?.copy(date = date?.toString("dd MMMM"))
        }
    }

    override fun onTimeSet(hourOfDay: Int, minute: Int) {
        stateFlow.value?.let {
            // An hour above 23 or a minute above 59 makes LocalTime throw, leaving the field and
            // the model unchanged.
            time = LocalTime(hourOfDay, minute)
            stateFlow.value = it?.copy(time = time?.toString("HH:mm"))
        }
    }

    override fun onTagsSelected(tags: List<String>?) {
        stateFlow.value?.let {
            this.tags = tags
            // Null tags clear the flags; tags passes through toTicketFlags, so unknown strings set
            // nothing.
            stateFlow.value = it?.copy(tags = tags?.toTicketFlags())
        }
    }

    fun updateComment(comment: String){
        stateFlow.value?.let {
            // An empty string is stored as null, the same result as the TicketStateClosed branch.
            stateFlow.value = it?.copy(comment = if(comment.isEmpty()) null else comment)
        }
    }

    fun updateCost(amount: String){
        stateFlow.value?.let {
            // A value that BigDecimal cannot parse, such as "12,5", clears both the cost field and
            // the displayed cost, while "12.5" parses to 12.5.
            cost = try{
                BigDecimal(amount)
            } catch (e:NumberFormatException){
                e.printStackTrace()
                null
            }
            stateFlow.value = it?.copy(cost = cost?.let { PriceFormatter.instance.format(it, moneyFormatter.currencySymbol) })
        }
    }

    /**
     * Returns ISO local date-time text from LocalDateTime.toString. A date without a time uses
     * midnight, a time without a date uses today, and neither uses the current moment with seconds
     * and milliseconds.
     */
    internal fun formatDateTime():String{
        val localDate = date
        val localTime = time
        return if(localDate == null){
            if(localTime == null){
                LocalDateTime.now().toString()
            }else{
                LocalDate.now().toLocalDateTime(localTime).toString()
            }
        }else {
            localDate.toLocalDateTime(localTime ?: LocalTime(0, 0)).toString()
        }
    }

    interface IdCallback{
        fun onIdSelected(id: Long)
    }

    /**
     * Matching is exact and case-sensitive, so "cargo" sets nothing. Duplicates are harmless, and
     * an empty list gives all three flags false.
     */
    private fun List<String>.toTicketFlags():TicketTags{
        var passenger = false
        var cargo = false
        var `package` = false
        forEach {
            when(it){
                "Passenger" -> passenger = true
                "Cargo" -> cargo = true
                "Package" -> `package` = true
            }
        }
        return TicketTags(passenger, cargo, `package`)
    }

    /**
     * Throws ClassCastException if router2 is not a RalbeTorRouter.
     */
    internal fun currentRouter() = router2 as RalbeTorRouter

    /**
     * Every value is optional. The ids, date, time, tags and cost seed the fields, while the names
     * and comment go only into the first TicketModel.
     */
    class TicketDraft(val pickupId:Long? = null,
                      val pickupName:String? = null,
                      val dropoffId:Long? = null,
                      val dropoffName:String? = null,
                      val date:LocalDate? = null,
                      val time: LocalTime? = null,
                      val tags:List<String>? = null,
                      val cost: BigDecimal? = null,
                      val comment:String? = null
    ){

    }

}
