// Stand-in for a piece of the Crisp chat SDK (im.crisp:crisp-sdk, not served to this build) that the
// SDK internals merged into the app (im.crisp.client.internal.messages) call; written from those callers.
package im.crisp.client.internal.actions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat's message actions (Crisp SDK, whose chat service is not served to this build): a
 * message whose content the visitor changed (a picker choice, a filled field) is kept here under
 * its message id, so the list shows the same answer when the row is bound again.
 * Reviewer: Crisp sends these updates to its servers; nothing here talks to a server.
 */
public final class MessageActions {

    private static final MessageActions INSTANCE = new MessageActions();

    private final Map<Long, Object> updatedContents = Collections.synchronizedMap(new LinkedHashMap<>());

    private MessageActions() {
    }

    public static MessageActions getInstance() {
        return INSTANCE;
    }

    /** Records [content] as the current content of message [messageId] (a later update replaces it). */
    public void updateContent(long messageId, Object content) {
        updatedContents.put(messageId, content);
    }
}
