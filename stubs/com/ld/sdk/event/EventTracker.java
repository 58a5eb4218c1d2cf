// Stand-in for the LD SDK's event tracking (com.ld.sdk.event.EventTracker). Plain, no server: events
// get ids in order and are logged.
package com.ld.sdk.event;

import android.app.Activity;
import android.util.Log;

public class EventTracker {
    private static EventTracker instance;

    private int lastId;

    public static synchronized EventTracker getInstance() {
        if (instance == null)
            instance = new EventTracker();
        return instance;
    }

    public int startEvent(String name, String desc) {
        Log.i("LdSdk", "event " + (++lastId) + ": " + name + " (" + desc + ")");
        return lastId;
    }

    public void reportFailure(Activity activity, int id, String reason) {
        Log.i("LdSdk", "event " + id + " failed: " + reason);
    }
}
