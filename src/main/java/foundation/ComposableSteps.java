package foundation;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The composable calls of FoundationKit, layout.LayoutKit and material.TextKit, made with the caller's composer: Kotlin code
 * outside a composable cannot call them itself, so these pass straight to the Compose functions.
 */
public final class ComposableSteps {
    private ComposableSteps() {
    }

    /** Image(painter, ...) of compose-foundation; [defaults] is its $default mask. */
    public static void image(Painter painter, String contentDescription, Modifier modifier, Alignment alignment,
            ContentScale contentScale, float alpha, ColorFilter colorFilter, Composer composer, int changed, int defaults) {
        ImageKt.Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer,
                changed, defaults);
    }

    /** Spacer(modifier) of compose-foundation-layout. */
    public static void spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** ProvideTextStyle(style, content) of Material 3: merges style into LocalTextStyle for content. */
    @SuppressWarnings("unchecked")
    public static void provideTextStyle(TextStyle style, Function2<? super Composer, ? super Integer, ?> content,
            Composer composer, int changed) {
        TextKt.ProvideTextStyle(style, (Function2<Composer, Integer, Unit>) (Function2<?, ?, ?>) content, composer, changed);
    }
}
