// Stand-in for the entry point of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build)
// that the app (coach.CoachActionHandler) and the SDK pieces merged into it (ChatActivity) call;
// written from those callers. With no chat server, the session data is kept here until a chat
// session could send it.
package im.crisp.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import im.crisp.client.data.SessionEvent;

/** The chat SDK's static entry point: its configuration and the current session's data. */
public final class Crisp {

    private static String websiteId;
    private static String sessionSegment;
    private static final List<SessionEvent> pendingEvents = new ArrayList<>();

    private Crisp() {
    }

    /** Sets the website the chat belongs to; ChatActivity refuses to open before this. */
    public static synchronized void configure(Context applicationContext, String websiteID) {
        websiteId = websiteID;
    }

    /** The configured website id, or null before configure. */
    public static synchronized String getWebsiteId() {
        return websiteId;
    }

    /** Tags the current session with [segment] (the last one set wins). */
    public static synchronized void setSessionSegment(String segment) {
        sessionSegment = segment;
    }

    /** Adds [event] to the current session's events, in the order pushed. */
    public static synchronized void pushSessionEvent(SessionEvent event) {
        if (event != null) {
            pendingEvents.add(event);
        }
    }

    /**
     * Called by ChatActivity when the chat closes. The stand-in holds no chat connection or view,
     * so nothing is released; the session data stays for the next chat.
     */
    public static synchronized void onChatDestroyed() {
    }
}
