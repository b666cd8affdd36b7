/*
 * A Compose restart lambda that redraws ChatBubblePlaceholder with the boolean and float captured
 * at construction. It passes a fixed changed-flags value derived from 55 rather than the flags
 * given by the caller.
 */
package app.feature.screens;

import placeholder.ChatBubblePlaceholderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeLambda implements Function2 {

    public final boolean anInt;
    public final float bitmap;

    /**
     * The int argument paddingValues is not stored; bitmapRow becomes bitmap and screen becomes
     * anInt.
     */
    public ComposeLambda(float bitmapRow, int paddingValues, boolean screen) {
        this.anInt = screen;
        this.bitmap = bitmapRow;
    }

    @Override
    public final Object invoke(Object c, Object phone) {
        Composer composerimpl = (Composer) c;
        ((Integer) phone).getClass();
        // The second invoke argument must be an Integer or the cast above throws, but its value is
        // not used.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(55);
        ChatBubblePlaceholderKt.ChatBubblePlaceholder(anInt, bitmap, composerimpl, changedFlags); // StatusIndicator(Boolean, Float): guess, the placeholder bubble's restart lambda
        return Unit.INSTANCE;
    }
}
