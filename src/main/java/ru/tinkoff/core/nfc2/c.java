/*
 * Ties one activity to lifecycle callbacks registered on its Application. The constructor stores
 * the activity, passes the listener to e and registers the inner callbacks. Only events for that
 * same activity act: pause calls j, and resume calls d, then i. Destroy unregisters the callbacks,
 * drops both references and calls g.
 */
package ru.tinkoff.core.nfc2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class c extends d_2 {

	private Activity k;

	private a l;

	/**
	 * @throws NullPointerException if the activity is null.
	 */
	public c(Activity paramActivity, d_2.c paramListener) {
		k = paramActivity;
		l = new a();
		e(paramListener);
		// Application-level callbacks receive events for every activity, hence the identity checks
		// against k in each handler.
		k.getApplication().registerActivityLifecycleCallbacks(l);
	}

	private final class a implements Application.ActivityLifecycleCallbacks {

		@Override
		public final void onActivityCreated(Activity paramActivity, Bundle paramBundle) {
		}

		@Override
		public final void onActivityDestroyed(Activity paramActivity) {
			if (k == paramActivity) {
				// Unregistering and clearing k means the Application no longer holds this
				// activity, and later events for other activities never match.
				k.getApplication().unregisterActivityLifecycleCallbacks(this);
				k = null;
				l = null;
				g();
			}
		}

		@Override
		public final void onActivityPaused(Activity paramActivity) {
			if (k == paramActivity) {
				j(paramActivity);
			}
		}

		@Override
		public final void onActivityResumed(Activity paramActivity) {
			if (k == paramActivity) {
				d(paramActivity);
				i(paramActivity);
			}
		}

		@Override
		public final void onActivitySaveInstanceState
				(Activity paramActivity, Bundle paramBundle) {
		}

		@Override
		public final void onActivityStarted(Activity paramActivity) {
		}

		@Override
		public final void onActivityStopped(Activity paramActivity) {
		}

		a() {
		}
	}
}
