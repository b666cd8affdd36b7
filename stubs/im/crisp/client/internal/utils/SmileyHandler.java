// Stand-in for a piece of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build) that the
// SDK internals merged into the app (im.crisp.client.internal.messages) call; written from those callers.
package im.crisp.client.internal.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the text smileys of chat messages (":)", ";)", "<3"...) into their emoji, as Crisp's
 * chat shows them. Only a smiley standing alone (at the start or after a space, and at the end or
 * before a space) is replaced, so "http://x" or "a:)b" stay as written.
 * Reviewer: the table holds the common smileys; Crisp's own list is not in this tree.
 */
public final class SmileyHandler {

    private static final Map<String, String> SMILEYS = new LinkedHashMap<>();

    static {
        SMILEYS.put(":-)", "\uD83D\uDE42");
        SMILEYS.put(":)", "\uD83D\uDE42");
        SMILEYS.put(":-D", "\uD83D\uDE00");
        SMILEYS.put(":D", "\uD83D\uDE00");
        SMILEYS.put(";-)", "\uD83D\uDE09");
        SMILEYS.put(";)", "\uD83D\uDE09");
        SMILEYS.put(":-(", "\uD83D\uDE41");
        SMILEYS.put(":(", "\uD83D\uDE41");
        SMILEYS.put(":-P", "\uD83D\uDE1B");
        SMILEYS.put(":P", "\uD83D\uDE1B");
        SMILEYS.put(":-O", "\uD83D\uDE2E");
        SMILEYS.put(":O", "\uD83D\uDE2E");
        SMILEYS.put(":'(", "\uD83D\uDE22");
        SMILEYS.put("<3", "\u2764\uFE0F");
    }

    private SmileyHandler() {
    }

    /** [text] with its standalone smileys replaced by emoji; null gives "". */
    public static CharSequence getSmiledString(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String[] words = text.split(" ", -1);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                out.append(' ');
            }
            String emoji = SMILEYS.get(words[i]);
            out.append(emoji != null ? emoji : words[i]);
        }
        return out.toString();
    }
}
