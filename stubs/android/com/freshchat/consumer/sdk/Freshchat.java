// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry serves:
// only the members the app calls. It keeps no user, so resetting one does nothing.
package com.freshchat.consumer.sdk;

import android.content.Context;

public final class Freshchat {
    private Freshchat() {
    }

    public static void resetUser(Context context) {
    }
}
