package app.intents

import android.os.Bundle

/**
 * The action and extras of an intent that reached MainActivity, for MainInteractor.handlePushNotification.
 */
class IncomingIntent(val action: String?, val extras: Bundle?)
