package material;

import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import dialog.DialogText;
import kotlin.jvm.functions.Function2;

/** A Material 3 component label as the hand-driven ScreenComposable calls it. */
public final class LabelKit {
    private LabelKit() {
    }

    /**
     * Runs content in contentColor (a Color's packed long) and the typography token font resolved against
     * the current theme: material3's ProvideContentColorTextStyle(contentColor, font.value, content).
     */
    @SuppressWarnings("unchecked")
    public static void label(long contentColor, TypographyKeyTokens font, Function2<? super Composer, ? super Integer, ?> content,
            Composer composer, int changed) {
        DialogText.show(contentColor, TypeTokens.resolve(font, composer),
                (Function2<Composer, Integer, Object>) (Function2<?, ?, ?>) content, composer, changed & 0x380);
    }
}
