package layout;

/**
 * WindowInsetsHolder's companion (which keeps one holder per view), as the hand-driven ComposeUtils
 * reads it before {@link LayoutScopes#currentInsets}.
 */
public final class WindowInsetsHolder {
    private WindowInsetsHolder() {
    }

    /** WindowInsetsHolder.Companion. */
    public static final Object cache = androidx.compose.foundation.layout.WindowInsetsHolder.Companion;
}
