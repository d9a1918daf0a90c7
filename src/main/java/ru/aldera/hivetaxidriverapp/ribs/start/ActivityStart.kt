/*
 * Launches the driver app and decides its first screen. initScreen sends the driver back to
 * registration if a saved registration state exists. Otherwise it requests the local server list
 * and, if countries are missing, loads them through CountriesCallback, which re-runs initScreen.
 * routeOnLaunch then picks registration, the PIN screen or driving. In the driving case a Timer
 * runs StartPollTask until the session has a timestamp, and then the start router opens the main
 * screen. The router outlives the activity unless finish is called outside a configuration change.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.ostkovrov.R
import component.AppComponent
import config.Constants
import network.dto.WorkersListResponse
import retrofit2.Call
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration
import start.StartContract
import java.util.Timer

class ActivityStart : AppCompatActivity() {
    // Поле с тайм-таском для периодической проверки текущего состояния
    private var pollTimer: Timer? = null

    /**
     * On first access, a StartRouter already held by Navigation is reused. This happens when the
     * activity is recreated, because only finish outside a configuration change removes it.
     * Otherwise a new router is built from the app component.
     */
    private val routerLazy: StartContract by lazy {
        // 1) поиск уже созданного роутера в Navigation
        val existing = Navigation.findRouter(ROUTER_TAG)
        if (existing is StartRouter) {
            existing.controller
        } else {
            // 2) создаём новый через component
            val app = application as App
            val comp = (app.appComponent as AppComponent)
                .startComponentBuilder()
                .build()
            val router = StartRouter(comp)
            // The controller is bound to its router before the router is pushed into Navigation.
            router.controller.bindRouter(router)
            Navigation.pushRouter(router, true)
            router.controller
        }
    }

    private fun getRouter(): StartContract {
        return routerLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Создаём роутер заранее
        getRouter()

        initScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling here stops StartPollTask from calling onSessionReady on a destroyed activity.
        pollTimer?.let {
            it.cancel()
            pollTimer = null
        }
    }

    // Настраивает экран и запрашивает список серверов либо переходит к регистрации
    private fun initScreen() {
        setContentView(R.layout.activity_start)

        // With no server URL, the driver is marked inactive and the login helper gets this app's
        // package name before the server list is requested.
        if (App.instance.appComponent.session.serverUrl == null) {
            App.instance.appComponent.driverSettings.isActive = false
            val hosts: Array<String> = Constants.localServers
            App.instance.appComponent.network.centralLoginHelper.organizationPackage =
                application.packageName
        }
        // Any "state" key in the "regstate" preferences resumes registration, whatever its value.
        // NEW_TASK is needed because the intent is started from the application context rather
        // than an activity.
        if (App.instance.getSharedPreferences(
                "regstate",
                MODE_PRIVATE
            ).contains("state")
        ) {
            val i = Intent(applicationContext, ActivityRegistration::class.java)
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(i)
            finish()
            return
        }
        App.instance.appComponent.network.centralLoginHelper.requestLocalServerList(object :
            CentralLoginHelper.Listener {
            override fun onGotServerList(servers: List<String>) {
                // The returned servers list is not read. Missing countries are fetched first, and
                // routing happens only once they are present.
                if (App.instance.appComponent.countriesStore().countries == null) {
                    loadCountries(this@ActivityStart)
                } else {
                    routeOnLaunch(this@ActivityStart)
                }
            }

            override fun onError() {
                // When the server list fails, the driver goes straight to the start of
                // registration and this screen closes.
                ActivityStartRegistration.launch(this@ActivityStart)
                finish()
            }
        })
    }

    override fun finish() {
        super.finish()
        // Если активити закрылась не из-за изменений конфигурации, удаляем роутер
        if (!isChangingConfigurations) {
            Navigation.removeComponentByTag(ROUTER_TAG)
        }
    }

    companion object {
        private const val ROUTER_TAG = "StartRouter"

        fun start(context: Context) {
            val intent = Intent(context, ActivityStart::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * This re-runs the whole initScreen, including setContentView and a fresh server-list
         * request.
         */
        fun restartInit(st: ActivityStart) {
            st.initScreen()
        }

        /**
         * StartPollTask calls this on the UI thread once the session timestamp is no longer -1.
         */
        fun onSessionReady(st: ActivityStart) {
            // Гарантирует, что роутер создан, и передает водителя на главный экран
            st.getRouter().openMain(st)
        }

        /**
         * Example: a registered driver with vehicleType "car" while App.started is false goes to
         * the PIN screen. The same driver with App.started true, or with another vehicle type,
         * starts driving.
         */
        private fun routeOnLaunch(st: ActivityStart) {
            // Проверяем, зарегистрирован ли водитель в сервисе
            if (!App.instance.appComponent.driverSettings.isRegistered) {
                // Если пользователь не зарегистрирован, то запускаем экран регистрации
                ActivityStartRegistration.launch(st.applicationContext)
                st.finish()
            } else if (App.instance.appComponent.driverSettings.vehicleType == "car" &&
                !App.started
            ) {
                val context = st.applicationContext
                val activity = ActivityInitPin::class.java
                val intent = Intent(context, activity).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                st.finish()
            } else {
                // The session step is set to 1 before driving starts.
                App.instance.appComponent.session.step = 1
                App.instance.startDriving()

                // Запускаем таймер на проверку состояния каждые n миллисекунд
                st.pollTimer = Timer().apply {
                    // StartPollTask.DEFAULT_DELAY is 0, so the first check runs at once and then
                    // every 300 ms until the task cancels itself.
                    schedule(StartPollTask(st), StartPollTask.DEFAULT_DELAY.toLong(), DEFAULT_POLL_PERIOD)
                }
            }
        }

        private fun loadCountries(st: ActivityStart) {
            val countries: Call<WorkersListResponse>
            val api: HRApi? = App.instance.appComponent.network.hiveApi

            // With a country already set, the start sequence is re-run instead of requesting;
            // with no API and no country, the driver is sent to registration.
            if (App.instance.appComponent.countriesStore().countries == null && api != null) {
                countries = api.getCountries()
                // On Android, Retrofit's enqueue delivers CountriesCallback on the main thread, so
                // the callback can show toasts and re-run initScreen.
                countries.enqueue(CountriesCallback(st))
            } else if (App.instance.appComponent.countriesStore().countries == null) {
                ActivityStartRegistration.launch(st)
                st.finish()
            } else {
                st.initScreen()
            }
        }

        /**
         * This is the period in milliseconds between session checks by StartPollTask.
         */
        private const val DEFAULT_POLL_PERIOD: Long = 300
    }
}
