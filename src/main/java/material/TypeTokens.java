package material;

import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

/** A Material 3 typography token resolved against the current MaterialTheme typography (TypographyKeyTokens.value). */
public final class TypeTokens {
    private TypeTokens() {
    }

    public static TextStyle resolve(TypographyKeyTokens token, Composer composer) {
        return TypographyKt.getValue(token, composer, 0);
    }
}
