/*
 * Drives a phone sign-in screen through three states held in loginState: entering a phone number,
 * entering an SMS confirmation code, and entering a twelve-digit registration code. onCreate binds
 * the views, loads the country list first if the store has none, and restoreState then takes the
 * state from the saved bundle or, on a fresh start, from the "loginActivity" shared preferences.
 * The main button either sends the phone to directRegistration or posts the entered code to one of
 * two verification calls, and Retrofit callbacks bring the results back through the companion
 * helpers. A successful SMS request moves to code entry and persists that state with the phone,
 * while the back button resets the persisted state to phone entry. The chosen country sets the
 * prefix, input mask and flag through LocaleData.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.gms.analytics.HitBuilders
import com.hivetaxi.driver.ostkovrov.R

import java.util.FormatFlagsConversionMismatchException

import app.common.LocaleData
import app.mask.MaskTextWatcher
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRCallLoginResult
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRDirectLoginResult
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRLoginResult
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityLogin : AppCompatActivity() {

    /**
     * All lateinit view fields are assigned by ButterKnife.bind in onCreate, so touching any of
     * them before that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.login_layout)
            lateinit var loginLayout: LinearLayout

    @BindView(R.id.login_counter)
            lateinit var loginCounter: TextView

    @BindView(R.id.login_counter_place)
            lateinit var loginCounterPlace: LinearLayout

    @BindView(R.id.login_main_button)
            lateinit var loginMainButton: TextView

    @BindView(R.id.login_phone_code)
            lateinit var loginPhoneCode: EditText

    @BindView(R.id.login_progressbar)
            lateinit var loginProgressbar: FrameLayout

    @BindView(R.id.login_notification_text)
            lateinit var loginNotificationText: TextView

    @BindView(R.id.login_requestcall_clicker)
            lateinit var loginRequestcallClicker: LinearLayout

    @BindView(R.id.login_requestcall)
            lateinit var loginRequestcall: ImageView

    @BindView(R.id.login_resendsms_clicker)
            lateinit var loginResendsmsClicker: LinearLayout

    @BindView(R.id.login_resendsms)
            lateinit var loginResendSms: ImageView

    @BindView(R.id.login_phone_code_prefix)
            lateinit var loginPhoneCodePrefix: TextView

    @BindView(R.id.login_flag_select)
            lateinit var loginFlagSelect: ImageView

    @BindView(R.id.login_flag_icon)
            lateinit var loginFlagIcon: ImageView

    @BindView(R.id.login_country_select)
            lateinit var loginCountrySelect: FrameLayout

    @BindView(R.id.login_countries_list)
            lateinit var loginCountriesList: LinearLayout

    @BindView(R.id.login_enter_regcode_button)
            lateinit var loginEnterRegcodeButton: TextView

    @BindView(R.id.login_phone_place)
            lateinit var loginPhonePlace: LinearLayout

    /**
     * Full number as sent to the server: the country prefix plus the typed digits, built in
     * onMainButtonClicked while in phone entry, or restored from the bundle or preferences.
     */
    private var phone: String? = null

    /**
     * ISO code of the chosen country, used as the key for every LocaleData lookup of prefix, mask,
     * flag and name.
     */
    private var country: String? = null

    // Отслеживание маски телефона
    private var phoneMaskWatcher: MaskTextWatcher? = null

    // Состояние
    private var loginState = 0

    // Таймер для обновления счётчика на экране
    private var resendTimer: CountDownTimer? = null

    /**
     * Switches the shared input field to the registration code form: hides the notification,
     * counter and flag views, and applies a twelve-digit mask in groups of four. The resend
     * countdown still restarts, so the resend icon appears when it ends even though the counter
     * itself stays hidden. Also hides the link to this form, since the user is already on it.
     */
    private fun showRegistrationCodeForm() {
        showNotification("", false)
        loginMainButton.text = getString(R.string.login_confirm_code)
        loginPhoneCode.setText("")
        loginPhoneCode.requestFocus()
        loginPhoneCode.setHint(R.string.login_confirmation_code_12)
        loginPhoneCodePrefix.text = ""
        updateMainButtonState()
        loginCounterPlace.visibility = View.GONE
        loginCounter.visibility = View.GONE
        loginResendSms.visibility = View.GONE
        loginFlagIcon.visibility = View.GONE
        loginFlagSelect.visibility = View.GONE
        setPhoneMask("#### #### ####")
        startResendCountdown()
        loginEnterRegcodeButton.visibility = View.GONE
    }

    /**
     * Switches the shared input field to the four-digit SMS code form: the notification reports
     * where the code went, the counter is shown and the resend icon stays hidden until the
     * countdown ends. The registration code link stays visible so the user can switch to the other
     * code form.
     */
    private fun showConfirmationCodeForm() {
        showNotification(getString(R.string.login_code_is_sended) + phone, true)
        loginMainButton.text = getString(R.string.login_confirm_code)
        loginPhoneCode.setText("")
        loginPhoneCode.requestFocus()
        loginPhoneCode.setHint(R.string.login_confirmation_code)
        loginPhoneCodePrefix.text = ""
        updateMainButtonState()
        loginCounterPlace.visibility = View.VISIBLE
        loginCounter.visibility = View.VISIBLE
        loginResendSms.visibility = View.GONE
        loginFlagIcon.visibility = View.GONE
        loginFlagSelect.visibility = View.GONE
        setPhoneMask("####")
        startResendCountdown()
        loginEnterRegcodeButton.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the notification's space in the layout, so hiding it does
     * not shift the views around it. When opened is false the text is left as it was and only
     * hidden.
     */
    fun showNotification(text: String, opened: Boolean) {
        val notificationText = findViewById<View>(R.id.login_notification_text) as TextView
        if (opened) {
            notificationText.text = text
            notificationText.visibility = View.VISIBLE
        } else {
            notificationText.visibility = View.INVISIBLE
        }
    }

    /**
     * The old watcher must be removed before the new one is added; otherwise both masks would
     * rewrite the same text on every change.
     */
    private fun setPhoneMask(mask: String) {
        if (phoneMaskWatcher != null) {
            loginPhoneCode.removeTextChangedListener(phoneMaskWatcher)
        }

        phoneMaskWatcher = MaskTextWatcher(mask)
        loginPhoneCode.addTextChangedListener(phoneMaskWatcher)
    }

    /**
     * With an existing timer, cancel then start restarts it from the full RESEND_COUNTDOWN instead
     * of resuming, so each form switch or resend gives a fresh countdown. Only the first call
     * creates the timer, which then ticks every 1000 ms.
     */
    private fun startResendCountdown() {
        val timer = resendTimer
        if (timer != null) {
            timer.cancel()
            timer.start()
        } else {
            resendTimer = object : CountDownTimer(RESEND_COUNTDOWN.toLong(), 1000) {
                override fun onTick(ms: Long) {
                    // Example: ms = 65400 gives sec 65, min 1, secOnly 5, secondDec 0, secondEdc
                    // 5, shown as "1:05"; the separate tens digit keeps the leading zero.
                    val sec = (ms / 1000).toInt()

                    val min = sec / 60
                    val secOnly = sec % 60
                    val secondDec = secOnly / 10
                    val secondEdc = secOnly % 10
                    // Оставшееся время приходит в миллисекундах, для вывода нужны секунды.
                    // Секунды больше минуты мы переводим в минуты.
                    // Оставшиеся секунды выводим десятками, а затем отдельно единицами

                    @SuppressLint("DefaultLocale")
                    val tex = String.format("%d:%d%d", min, secondDec, secondEdc)
                    loginCounter.text = tex
                }

                // Ending the countdown is the only place that makes the resend icon visible, and
                // onSendSmsClicked refuses to run while that icon is hidden.
                override fun onFinish() {
                    loginCounter.visibility = View.GONE
                    loginResendSms.visibility = View.VISIBLE
                }
            }.start()
        }
    }

    /**
     * Persists phone entry with an empty phone so that the next fresh launch without a saved
     * bundle starts from the phone form. The "phone" key here is the same string as PHONE_NAME,
     * which restoreState reads.
     */
    override fun onBackPressed() {
        // Сохраняем состояние экрана
        getSharedPreferences("loginActivity", Context.MODE_PRIVATE)
                .edit()
                .putInt("loginState", STATE_PHONE_ENTERING)
                .putString("phone", "")
                .apply()

        // Возвращаемся к экрану регистрации
        val intent = Intent(this, ActivityStartRegistration::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * If the countries store is empty and an API exists, restoreState is not called here;
     * CountriesLoadCallback gets the activity and the saved bundle instead. Otherwise restoreState
     * runs at once, even with no country list when the API is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Дергаем базовый метод
        super.onCreate(savedInstanceState)

        // А затем включаем свой макет и передаем его butterknife
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        val api =
            App.instance.component.apiManager().hiveApi
        // Если список стран ещё не загружен, сначала запрашиваем его
        if (App.instance.component.countriesStore().countries == null && api != null) {
            api.getCountries().enqueue(CountriesLoadCallback(this, savedInstanceState))
        } else {
            restoreState(savedInstanceState)
        }
    }

    /**
     * On a fresh start the state comes from preferences, and the phone only in code entry, since
     * only that step needs it. After recreation the bundle written by onSaveInstanceState supplies
     * state, phone and country.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            loginState = getSharedPreferences("loginActivity", Context.MODE_PRIVATE)
                .getInt("loginState", STATE_PHONE_ENTERING)

            if (loginState == STATE_CODE_ENTERING) {
                phone = getSharedPreferences("loginActivity", Context.MODE_PRIVATE)
                    .getString(PHONE_NAME, "")
            }
        } else {
            loginState = savedInstanceState.getInt(STATE_NAME)
            phone = savedInstanceState.getString(PHONE_NAME)
            country = savedInstanceState.getString(COUNTRY_NAME)
        }

        // With no saved country, the first entry of the loaded country list is used, when that
        // list has been loaded and is not empty.
        if(country == null)
            country = App.instance.component.countriesStore().countries?.firstOrNull()?.isoCode

        // Any value other than phone entry or SMS code entry, including the registration code
        // state, falls through to the registration code form.
        when (loginState) {
            STATE_PHONE_ENTERING -> {
                loginMainButton.setText(R.string.login_request_code)
                updateMainButtonState()
                loginCounterPlace.visibility = View.GONE
                loginPhoneCode.hint = ""
                loginPhoneCodePrefix.text = String.format("%s ", LocaleData.getPrefixByCode(country))
                loginFlagIcon.visibility = View.VISIBLE
                loginFlagSelect.visibility = View.VISIBLE
                setPhoneMask(LocaleData.getMaskByCode(country))
                updateFlagIcon()
                loginEnterRegcodeButton.visibility = View.VISIBLE
                // In phone entry the registration code link is hidden when the activity was
                // started with MODE_LOGIN set to true.
                if (intent.getBooleanExtra(MODE_LOGIN, false)) {
                    loginEnterRegcodeButton.visibility = View.GONE
                }
            }
            STATE_CODE_ENTERING -> showConfirmationCodeForm()
            else -> showRegistrationCodeForm()
        }

        // Reacts only to a hardware Enter key event reported with action TYPE_NULL; other editor
        // actions return false and keep their default handling.
        loginPhoneCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.TYPE_NULL && event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onMainButtonClicked()
                return@setOnEditorActionListener true
            }
            false
        }

        // Runs after the when block. Unless the intent sets MODE_LOGIN to true, the state is
        // forced to registration code entry whatever was restored, so the registration form is
        // what ends up shown.
        if (!intent.getBooleanExtra(MODE_LOGIN, false)) {
            loginState = STATE_CODE2_ENTERING
            showRegistrationCodeForm()
        }

    }

    /**
     * Writes the same three keys that restoreState reads in its bundle branch.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt(STATE_NAME, loginState)
        savedInstanceState.putString(PHONE_NAME, phone)
        savedInstanceState.putString(COUNTRY_NAME, country)
    }

    /**
     * Обновляем отображение основной кнопки
     */
    private fun updateMainButtonState() {
        // The button is enabled only once the phone input area is visible; onLoginHintClicked
        // reveals that area and then calls this again.
        if (loginPhonePlace.visibility == View.VISIBLE) {
            // В зависимости от видимости основного поля мы должны изменить внешний вид кнопки
            loginMainButton.setBackgroundResource(R.drawable.login_button_enabled)
            loginMainButton.setTextColor(-0x5F000001)
            loginMainButton.isClickable = true
        } else {
            loginMainButton.setBackgroundResource(R.drawable.login_button_disabled)
            loginMainButton.setTextColor(0x60FFFFFF)
            loginMainButton.isClickable = false
        }
    }

    @OnClick(R.id.login_main_button)
    fun onMainButtonClicked() {
        // In phone entry the button does not verify anything; it builds the phone and hands off to
        // the SMS request, which also does nothing unless the resend icon is visible.
        if (loginState == STATE_PHONE_ENTERING) {
            // При старте ввода телефонного номера устанавливаем его
            phone = LocaleData.getPrefixByCode(country) + loginPhoneCode.text.toString()
            onSendSmsClicked()
        } else {
            // При любом последующем шаге получаем текущее значение в качестве кода подтверждения
            val enteredCode = loginPhoneCode.text.toString()

            // Progress and notification stay up until the verification callback handles the
            // result; handleDirectLoginResult hides them on error.
            showProgress()

            showNotification(
                getString(R.string.checkingSMSCodeWaitForConfirmation),
                true
            )

            // Callback отправки кода
            val callback = LoginResultCallback(this)

            // И запрос в API; куда отправлять код, зависит от текущего шага
            val api =
                App.instance.component.apiManager().hiveApi
            // Without an API client the screen shows an error and closes, because no verification
            // request can be made.
            if (api == null) {
                Toast.makeText(
                    applicationContext,
                    R.string.error_servers_reg,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                // The registration code is sent without the spaces that the grouped layout puts
                // between its four-digit blocks; the SMS code is sent raw together with the phone.
                if (loginState == STATE_CODE2_ENTERING)
                    api.verifyDirectRegistration12(enteredCode.replace(" ", "")
                    ).enqueue(callback)
                else
                    api.verifyDirectRegistration(phone, enteredCode
                    ).enqueue(callback)
            }
        }
    }

    /**
     * Reports a screen view to the analytics tracker each time the screen comes to the foreground.
     */
    override fun onResume() {
        super.onResume()
        App.instance.tracker.setScreenName("aLogin")
        App.instance.tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Cancelling keeps the timer from calling onTick or onFinish on the views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendTimer = null
        }
        super.onDestroy()
    }

    private fun showProgress() {
        loginProgressbar.visibility = View.VISIBLE
    }

    // Реализовываем нажатие на ссылке
    @OnClick(R.id.login_enter_regcode_button)
    fun onRegCodeClicked() {
        // Switches to the registration code form without any request; the next main button press
        // then goes to verifyDirectRegistration12.
        loginState = STATE_CODE2_ENTERING
        showRegistrationCodeForm()
    }

    // Реализовываем нажатие на ссылке
    @OnClick(R.id.login_requestcall)
    fun onRequestCallClicked() {

        // Asks the server to deliver the code by voice call for the current phone. A null body, an
        // error object or a transport failure hides the notification and shows a toast; success
        // replaces the notification with the call info text.
        showProgress()

        // Определяем callback
        val callback = object: Callback<HRCallLoginResult> {
            override fun onResponse(call: Call<HRCallLoginResult>, response: Response<HRCallLoginResult>) {
                val result = response.body()

                // Прячем прогресс
                hideProgress(this@ActivityLogin)

                // Обрабатываем ошибки, если есть таковые
                if (result == null) {
                    showNotification("", false)
                    Toast.makeText(applicationContext, R.string.central_server_access_error, Toast.LENGTH_LONG)
                        .show()
                } else if (result.error != null) {
                    showNotification("", false)
                    Toast.makeText(applicationContext, result.error.message, Toast.LENGTH_LONG)
                        .show()
                } else {
                    // Дополняем уведомление
                    showNotification(getString(R.string.requested_call_info), true)
                }
            }

            override fun onFailure(call: Call<HRCallLoginResult>, t: Throwable) {
                t.printStackTrace()
                if (isFinishing) return
                hideProgress(this@ActivityLogin)
                showNotification("", false)
                Toast.makeText(applicationContext, R.string.central_server_access_error, Toast.LENGTH_LONG)
                    .show()
            }
        }

        var api =
            App.instance.component.apiManager().hiveApi
        // With no API client the method returns before sending any request.
        if (api == null) return
        api.verifyLoginRequestCallClicker(phone, "voice").enqueue(callback)
    }

    @OnClick(R.id.login_resendsms)
    fun onSendSmsClicked() {
        // The guard ties SMS requests to the resend icon being visible.
        if (loginResendSms.visibility != View.VISIBLE) {
            return
        }

        // Показываем прогресс бар
        showProgress()

        // Выводим нотификацию о том, что идет запрос смс
        showNotification(getString(R.string.smsCodeRequested), true)

        // Определяем callbank
        val callback = object: Callback<HRLoginResult> {
            override fun onResponse(call: Call<HRLoginResult>, response: Response<HRLoginResult>) {
                val result = response.body()

                // Экран мог быть закрыт, пока выполнялся запрос
                if (isFinishing) {
                    return
                }

                // Прячем прогресс
                hideProgress(activity = this@ActivityLogin)

                // И отображаем результаты
                if (result == null) {
                    // Оповещаем о проблемах с соединением
                    Toast.makeText(
                        applicationContext,
                        R.string.central_server_access_error,
                        Toast.LENGTH_LONG
                    ).show()
                    showNotification("", false)
                } else if (result.error != null) {
                    // Only this error code opens the wrong-phone dialog; any other error shows its
                    // server message as a toast.
                    if ("-40833" == result.error.code) {
                        showWrongPhoneDialog(this@ActivityLogin)
                    } else {
                        Toast.makeText(applicationContext, result.error.message, Toast.LENGTH_LONG)
                            .show()
                    }
                    showNotification("", false)
                } else {
                    // Переходим к вводу кода подтверждения
                    loginState = STATE_CODE_ENTERING
                    showConfirmationCodeForm()

                    // Сохраняем состояние экрана
                    getSharedPreferences("loginActivity", Context.MODE_PRIVATE).edit()
                        .putInt("loginState", loginState)
                        .putString(PHONE_NAME, phone)
                        .apply()
                }
            }

            override fun onFailure(call: Call<HRLoginResult>, t: Throwable) {
                t.printStackTrace()
                // Дополнительно пытаемся разрешить проблему с доступом в цм
                val loginHelper = App.instance.component.apiManager().centralLoginHelper
                // The result decides what follows: true shows the connection error, false sends
                // the same request again through onSendSmsClicked. The invalidation runs before
                // the isFinishing check, so it happens even if the screen has closed.
                val fallback = loginHelper.invalidateCurrentLocalUrl()

                // Экран мог быть закрыт, пока выполнялся запрос
                if (isFinishing) return

                // Прячем прогресс
                hideProgress(activity = this@ActivityLogin)

                if (fallback) {
                    // Оповещаем о проблемах с соединением
                    showNotification("", false)
                    Toast.makeText(
                        applicationContext,
                        R.string.central_server_access_error,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Иначе повторяем запрос
                    onSendSmsClicked()
                }
            }
        }

        // Отправляем запрос в центр
        val api =
            App.instance.component.apiManager().hiveApi
        if (api == null) {
            Toast.makeText(
                applicationContext,
                R.string.error_servers_reg,
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            // The phone is the value built in onMainButtonClicked from the prefix and the typed
            // digits.
            api.directRegistration(phone).enqueue(callback)
        }
    }

    @OnClick(R.id.login_phone_code_prefix, R.id.login_flag_icon)
    fun onSelectCountryClicked() {
        // Для начала устанавливаем видимость лайоута фона со списком выбора стран
        loginCountrySelect.visibility = View.VISIBLE

        // А затем наполняем контент по списку стран
        loginCountriesList.removeAllViews()
        val layoutInflater = LayoutInflater.from(this)

        val countries = App.instance.component.countriesStore().countries
        if (countries == null) {
            Toast.makeText(
                applicationContext,
                R.string.central_server_access_error,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // curCntr is the row index, compared with the last index to drop the divider; with three
        // countries, only the row at index 2 has no divider.
        var curCntr = 0
        for (country in countries) {
            val cntrLine = layoutInflater.inflate(R.layout.i_login_country, loginCountriesList, false) as LinearLayout
            val countyVH = CountryViewHolder(cntrLine)

            // Если флага страны нет, ставим флаг "ru" и скрываем его
            val cntCode = country.isoCode
            val flagIco = LocaleData.getFlagRes(cntCode)
            if (flagIco == null) {
                // The "ru" flag only holds the row's space; the view is made invisible, so no
                // wrong flag is shown.
                countyVH.iLoginCountryFlag!!.setImageResource(LocaleData.getFlagRes("ru"))
                countyVH.iLoginCountryFlag!!.visibility = View.INVISIBLE
            } else {
                countyVH.iLoginCountryFlag!!.setImageResource(flagIco)
            }

            // Префикс выводим, только если он не состоит из одного "+"
            if ("+" != LocaleData.getPrefixByCode(cntCode)) {
                countyVH.iLoginCountryPrefix!!.text = LocaleData.getPrefixByCode(cntCode)
            }
            countyVH.iLoginCountryName!!.text = LocaleData.getNameByCode(cntCode)

            // Для последней не требуется разделитель
            if (curCntr == App.instance.component.countriesStore().countries.size - 1) {
                countyVH.iLoginCountryDivider!!.visibility = View.GONE
            }
            loginCountriesList.addView(cntrLine)

            // Назначаем обработчик события
            cntrLine.setOnClickListener { setCountry(cntCode) }
            curCntr += 1
        }
    }

    /**
     * Tapping the overlay background closes the list without changing the country.
     */
    @OnClick(R.id.login_country_select)
    fun onLoginCountrySelectClicked() {
        loginCountrySelect.visibility = View.GONE
    }

    @OnClick(R.id.login_hint)
    fun onLoginHintClicked() {
        // The phone area must be visible before updateMainButtonState runs, since that method
        // enables the button based on this visibility.
        loginPhonePlace.visibility = View.VISIBLE
        loginPhoneCode!!.requestFocus()
        val view: View = loginPhoneCode!!
        if (view != null) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                view,
                0
            )
        }
        updateMainButtonState()
    }


    /**
     * Установка выбранной страны
     * @param cntCode - код страны
     */
    fun setCountry(cntCode: String?) {
        // Назначаем текщую страну
        country = cntCode

        // Флаг так же требуется обновить, по этому обноалвяем его
        updateFlagIcon()

        // Устанавливаем префикс и маску номера
        loginPhoneCode!!.setText("")
        loginPhoneCode!!.hint = ""
        setPhoneMask(LocaleData.getMaskByCode(country))
        loginPhoneCodePrefix!!.text = String.format("%s ", LocaleData.getPrefixByCode(country))

        // Гасим список стран
        loginCountrySelect!!.visibility = View.GONE
    }

    /**
     * With no flag resource for the country the icon is removed from the layout rather than left
     * empty.
     */
    private fun updateFlagIcon() {
        val flagIco = LocaleData.getFlagRes(country)
        if (flagIco != null) {
            loginFlagIcon!!.setImageResource(flagIco)
            loginFlagIcon!!.visibility = View.VISIBLE
        } else {
            loginFlagIcon!!.visibility = View.GONE
        }
    }

    class CountryViewHolder(l: View) {
        @JvmField
        @BindView(R.id.i_login_country_flag)
        var iLoginCountryFlag: ImageView? = null

        @JvmField
        @BindView(R.id.i_login_country_prefix)
        var iLoginCountryPrefix: TextView? = null

        @JvmField
        @BindView(R.id.i_login_country_name)
        var iLoginCountryName: TextView? = null

        @JvmField
        @BindView(R.id.i_login_country_line)
        var iLoginCountryLine: LinearLayout? = null

        @JvmField
        @BindView(R.id.i_login_country_divider)
        var iLoginCountryDivider: View? = null

        init {
            ButterKnife.bind(this, l)
        }
    }

    /**
     * RESEND_COUNTDOWN is in milliseconds, giving a 30-second wait before a resend. The three
     * STATE values are the loginState codes, and the string keys are used for the bundle, the
     * preferences and the intent extra.
     */
    companion object {
        private const val RESEND_COUNTDOWN = 30000
        const val STATE_PHONE_ENTERING = 0
        private const val STATE_CODE_ENTERING = 1
        private const val STATE_CODE2_ENTERING = 2
        private const val STATE_NAME = "state"
        private const val PHONE_NAME = "phone"
        private const val COUNTRY_NAME = "country"
        private const val MODE_LOGIN = "mode_login"
        fun setCountry(activity: ActivityLogin, cntCode: String?) = activity.setCountry(cntCode)
        /**
         * The message resource is formatted with the phone as shown to the user: prefix, space and
         * typed digits, or the digits alone when no prefix is found. If formatting throws
         * FormatFlagsConversionMismatchException, the unformatted message is shown.
         */
        fun showWrongPhoneDialog(activity: ActivityLogin) {
            val wrongPhone = AlertDialog.Builder(activity)
            wrongPhone.setTitle(activity.getString(R.string.error_reg_phone))
            var message = activity.getString(R.string.value_err_phone)
            val phone: String
            phone = if (LocaleData.getPrefixByCode(activity.country) != null) {
                LocaleData.getPrefixByCode(activity.country) + " " + activity.loginPhoneCode.text.toString()
            } else {
                "" + activity.loginPhoneCode.text.toString()
            }
            try {
                message = String.format(message, phone)
            } catch (e: FormatFlagsConversionMismatchException) {
                e.printStackTrace()
            }
            wrongPhone.setMessage(message)
            wrongPhone.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            wrongPhone.show()
        }

        @JvmStatic
        fun hideProgress(activity: ActivityLogin) {
            activity.loginProgressbar.visibility = View.GONE
        }

        /**
         * Обработка результата проверки кода
         * @param activity ActivityLogin
         * @param directLoginResult HRDirectLoginResult
         */
        @JvmStatic
        fun handleDirectLoginResult(
            activity: ActivityLogin,
            directLoginResult: HRDirectLoginResult?
        ) {

            // Если мы видим ошибку, или не можем прочесть результат, то ошибку выдаем пользователю
            if (directLoginResult != null && directLoginResult.error == null) {

                // Сохраняем полученные учетные данные в локальное хранилище.
                val sessionStore = App.instance.component.credentialsStore()

                sessionStore.setIdentity(directLoginResult.result!!.identity)
                sessionStore.setOther(directLoginResult.result!!.owner)
                sessionStore.setSecret(directLoginResult.result!!.secret)

                if (!activity.isFinishing) {
                    // Переходим на Стартовую активность
                    val startActivity =
                        Intent(activity.applicationContext, ActivityStart::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.applicationContext.startActivity(startActivity)
                    activity.finish()
                }
            } else {
                // On failure the progress and notification are hidden, and the toast shows the
                // server's message, or the generic access error when there was no result at all.
                if (!activity.isFinishing) {
                    // Прячем прогресс
                    hideProgress(activity)

                    // Скрываем уведомление
                    activity.showNotification("", false)

                    // Текст ошибки
                    val errorMessage: String? = if (directLoginResult == null) {
                        activity.getString(R.string.central_server_access_error)
                    } else {
                        directLoginResult.error!!.message
                    }
                    Toast.makeText(activity.applicationContext, errorMessage, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }
}
