package layout;

import androidx.compose.foundation.layout.AndroidWindowInsets;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.runtime.State;

/**
 * The window insets of the current view as the hand-driven ComposeUtils reads them (the holder
 * class itself is internal to Kotlin callers): the IME's visibility and the navigation bars.
 */
public final class CurrentInsets {
    /** The IME insets; [visibility] reads whether the keyboard is shown (a snapshot read, so readers recompose). */
    public final Ime ime;
    /** WindowInsets.navigationBars. */
    public final WindowInsets navigationBars;

    CurrentInsets(WindowInsetsHolder holder) {
        this.ime = new Ime(holder.getIme());
        this.navigationBars = holder.getNavigationBars();
    }

    public static final class Ime {
        public final State<Boolean> visibility;

        Ime(final AndroidWindowInsets insets) {
            this.visibility = new State<Boolean>() {
                @Override
                public Boolean getValue() {
                    return insets.isVisible();
                }
            };
        }
    }
}
