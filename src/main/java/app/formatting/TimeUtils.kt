/*
 * Keeps an app clock in baseTime, set from a server ISO string and advanced by one second per
 * tick, and formats times in the server's zone. setSyncedTime sets the time and zone and starts
 * the ticking Timer if none runs. Each tick publishes the new value to timeFlow and, if no sync
 * job exists, launches one. That job waits 60 seconds, replaces the timer and calls
 * WSSessionTime.request(). baseTime is written under the TimeUtils monitor by both setSyncedTime
 * and the tick, and stop cancels the job and the timer.
 */
package app.formatting

import kotlin.math.roundToInt
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionTime

object TimeUtils {
	@JvmField val instance = this

	/**
	 * Starts at the device clock until setSyncedTime replaces it.
	 */
	var baseTime = System.currentTimeMillis()
		private set

	private var timer: Timer? = null
	private var syncJob: Job? = null
	/**
	 * Defaults to the device's zone and becomes the parsed offset after a sync.
	 */
	var timeZone: DateTimeZone = DateTime().zone!!
		private set

	private val mutableTimeFlow = MutableStateFlow(baseTime)
	@JvmField val timeFlow: Flow<Long> = mutableTimeFlow
	fun getTimeFlow(): Flow<Long> = timeFlow
	fun timeFlow(): Flow<Long> = timeFlow
	val currentTime get() = baseTime
	fun currentTime() = baseTime
	fun currentTimeMillis() = baseTime

	/**
	 * The first tick runs at once, then one runs every 1000 ms on the Timer's own thread.
	 */
	private fun newTimer(): Timer {
		val timer = Timer(false)
		timer.schedule(TickTask(), 0, 1000)
		return timer
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so a fresh one replaces it.
	 */
	fun restartTimer() {
		timer?.cancel()
		timer = newTimer()
	}

	/**
	 * The rounded pace is scaled by 60 and integer-divided by speed, so speed must be nonzero;
	 * pace 5.4 with speed 1 gives 300 s and "5:00", and 45 s gives "45".
	 */
	fun formatPace(pace: Double, speed: Int): String {
		var str = "0"
		val sec = pace.roundToInt() * 60 / speed
		if (sec < 1) {
			return str
		}
		val minutes = sec / 60
		val seconds = if (minutes > 0) sec % 60 else sec
		str = (if (seconds < 10 && minutes > 0) "0" else "") + seconds
		if (minutes > 0) str = "$minutes:$str"
		return str
	}

	fun formatIsoTimestamp(): String {
		val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault())
		formatter.timeZone = timeZone.toTimeZone()
		val str = formatter.format(baseTime)
		// Turns the "+HHMM" offset into "+HH:MM"
		return str.substring(0, str.length - 2) + ":" + str.substring(str.length - 2)
	}

	/**
	 * Day, locale month abbreviation and 24-hour time in the DateTime's own zone, such as "5 Mar
	 * 09:07".
	 */
	fun formatDateTime(dateTime: DateTime): String {
		val calendar = GregorianCalendar()
		calendar.timeZone = dateTime.zone.toTimeZone()
		calendar.timeInMillis = dateTime.millis
		val monthFormat: DateFormat = SimpleDateFormat("MMM", Locale.getDefault())
		monthFormat.timeZone = dateTime.zone.toTimeZone()
		val date = Date()
		date.time = dateTime.millis
		return String.format("%d %s %02d:%02d", calendar.get(Calendar.DATE),
			monthFormat.format(date), calendar.get(Calendar.HOUR_OF_DAY),
			calendar.get(Calendar.MINUTE))
	}

	/**
	 * 125 gives "02:05", and 1500 gives "25:00" because hours are not wrapped at 24.
	 */
	fun formatHoursMinutes(minutes: Int): String {
		return String.format("%02d:%02d", minutes / 60, minutes % 60)
	}

	fun formatStartTime(): String? {
		val startTimeTemplate = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
		startTimeTemplate.timeZone = timeZone.toTimeZone()
		// A zero baseTime shows "--" instead of the epoch.
		return if (baseTime == 0L) "--" else startTimeTemplate.format(baseTime)
	}

	fun formatDateTimeMillis(timeMillis: Long): String? {
		val template = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
		template.timeZone = timeZone.toTimeZone()
		return if (timeMillis == 0L) "--" else template.format(timeMillis)
	}

	fun formatTimeOrNull(timeMillis: Long): String? {
		val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
		timeFormat.timeZone = timeZone.toTimeZone()
		// Zero means no time, so null comes back in place of a string.
		return if (timeMillis == 0L) null else timeFormat.format(timeMillis)
	}

	fun formatHourMinute(dateTime: DateTime): String {
		val calendar = GregorianCalendar()
		calendar.timeZone = dateTime.zone.toTimeZone()
		calendar.timeInMillis = dateTime.millis
		val hour = calendar.get(Calendar.HOUR_OF_DAY)
		val minute = calendar.get(Calendar.MINUTE)
		return String.format("%02d:%02d", hour, minute)
	}

	/**
	 * Parsing runs before the lock, so a malformed string throws without changing the clock; a
	 * running timer is kept and ticks on from the new value.
	 */
	fun setSyncedTime(time: String) {
		val dateTime = parseDateTime2(time)
		synchronized(this) {
			timeZone = dateTime.zone
			baseTime = dateTime.millis
		}
		val diff = baseTime - dateTime.millis
		if (timer == null) {
			timer = newTimer()
		}
	}

	/**
	 * Job and timer are both nulled, so the next setSyncedTime and the next tick start them
	 * afresh.
	 */
	fun stop() {
		syncJob?.children?.forEach { it.cancel(null) }
		syncJob?.cancel()
		syncJob = null
		timer?.cancel()
		timer = null
	}

	private class TickTask : TimerTask() {

		override fun run() {
			synchronized(TimeUtils) {
				baseTime += 1000
				mutableTimeFlow.value = baseTime
			}
			// Re-sync the time every 60 seconds
			if (syncJob == null) {
				// No suspension point follows cancel(), so syncJob is still cleared and the next
				// tick starts the next 60-second cycle.
				syncJob = CoroutineScope(Job()).launch {
					delay(60000)
					timer?.cancel()
					timer = null
					timer = newTimer()
					WSSessionTime.request()
					cancel()
					syncJob = null
				}
				syncJob!!.start()
			}
		}
	}

	/**
	 * withOffsetParsed keeps the string's own offset, so "...+03:00" yields a fixed +03:00 zone
	 * rather than the device zone.
	 */
	fun parseDateTime2(time: String): DateTime {
		return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(time)
	}
}
