package tokens;

import androidx.compose.material3.tokens.AssistChipTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

/** Material 3 chip tokens ScreenComposable's chip label reads (published-internal to Kotlin callers). */
public final class ChipTokens {
    private ChipTokens() {
    }

    /**
     * The chip label font: AssistChipTokens.LabelTextFont (label large; every Material 3 chip kind uses
     * the same label font).
     */
    public static final TypographyKeyTokens LABEL_FONT = AssistChipTokens.INSTANCE.getLabelTextFont();
}
