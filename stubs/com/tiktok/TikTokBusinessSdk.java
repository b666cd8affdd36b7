// Stand-in for com.tiktok.TikTokBusinessSdk (TikTok Business SDK, not served to this build): no
// event leaves the device. Tracked events are written to the log and kept, the latest last, in a
// bounded in-memory list (trackedEvents) for the session.
package com.tiktok;

import android.util.Log;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TikTokBusinessSdk {

    private static final String TAG = "TikTokBusinessSdk";
    private static final int MAX_KEPT = 100;
    private static final List<TTBaseEvent> events = new ArrayList<>();

    private TikTokBusinessSdk() {
    }

    /** Records [event] (logged; the oldest kept event is dropped past 100). */
    public static void trackTTEvent(TTBaseEvent event) {
        if (event == null) return;
        Log.d(TAG, "trackTTEvent " + event);
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_KEPT) events.remove(0);
        }
    }

    /** The events tracked in this session, oldest first. */
    public static List<TTBaseEvent> trackedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
