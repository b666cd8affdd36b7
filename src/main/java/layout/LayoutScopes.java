package layout;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;

/**
 * Layout scopes and window insets of compose-foundation-layout that are published-internal to
 * Kotlin callers, as the hand-driven ComposeUtils reads them.
 */
public final class LayoutScopes {
    private LayoutScopes() {
    }

    /** BoxScopeInstance, the BoxScope Compose's inline Box hands its content. */
    public static final BoxScope boxScope = BoxScopeInstance.INSTANCE;

    /** WindowInsetsHolder.current(): the insets holder of the current view (what WindowInsets.ime etc. read). */
    public static CurrentInsets currentInsets(Composer composer) {
        return new CurrentInsets(androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composer, 0));
    }
}
