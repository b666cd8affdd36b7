package material;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.runtime.Composer;

/** A Material 3 color token resolved against the current MaterialTheme color scheme (ColorSchemeKeyTokens.value). */
public final class ColorTokens {
    private ColorTokens() {
    }

    /** The token's Color in the current color scheme, as its packed long. */
    public static long resolve(ColorSchemeKeyTokens token, Composer composer) {
        return ColorSchemeKt.getValue(token, composer, 0);
    }
}
