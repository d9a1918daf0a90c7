package ru.aldera.hivetaxidriverapp.ribs.start

import ru.aldera.hivetaxidriverapp.App
import java.util.TimerTask

class StartPollTask(private val activity: ActivityStart) : TimerTask() {

    override fun run() {
        // Если сессия еще не инициализирована, то ждем еще n миллисекунд
        if (App.instance.appComponent.session.timestamp == -1L) return

        activity.runOnUiThread { ActivityStart.onSessionReady(activity) }
        // Stops this task after one successful notification; the timer itself stays until
        // onDestroy.
        cancel()
    }

    companion object {
        const val DEFAULT_DELAY = 0
    }
}
