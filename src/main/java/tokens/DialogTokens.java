package tokens;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

/**
 * Material 3 dialog tokens ScreenComposable's date-picker-style dialog reads for its buttons row: the
 * action label color and font of material3.tokens.DialogTokens (published-internal to Kotlin callers).
 */
public final class DialogTokens {
    private DialogTokens() {
    }

    /** DialogTokens.ActionLabelTextColor (the color scheme's primary). */
    public static final ColorSchemeKeyTokens CONTENT_COLOR =
            androidx.compose.material3.tokens.DialogTokens.INSTANCE.getActionLabelTextColor();

    /** DialogTokens.ActionLabelTextFont (the typography's label large). */
    public static final TypographyKeyTokens CONTENT_FONT =
            androidx.compose.material3.tokens.DialogTokens.INSTANCE.getActionLabelTextFont();
}
