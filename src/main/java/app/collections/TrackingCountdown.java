/*
 * A 2-second watchdog that, when finished, replaces the tracker's timer if lastTickTime still
 * equals TimeUtils' base time, then stores the base time and re-arms itself through
 * restartCountdown.
 */
package app.collections;

import android.os.CountDownTimer;

import app.formatting.TimeUtils;

final class TrackingCountdown extends CountDownTimer {

	final OrderTracker tracker;

	@Override
	public final void onFinish() {
		long lastTickTime = tracker.lastTickTime;
		TimeUtils timeUtils = TimeUtils.instance;
		if (lastTickTime == timeUtils.getBaseTime()) {
			if (tracker.timer != null)
				tracker.timer.cancel();
			tracker.timer = null;
			tracker.startTimer();
		}
		tracker.lastTickTime = timeUtils.getBaseTime();
		OrderTracker.restartCountdown(tracker);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	TrackingCountdown(OrderTracker trackingManager) {
		// 2000 ms in total with 1000 ms ticks; onTick does nothing.
		super(2000L, 1000L);
		tracker = trackingManager;
	}
}
