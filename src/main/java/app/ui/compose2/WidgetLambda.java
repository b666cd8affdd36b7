/*
 * Restart lambda that redraws a PlaceholderBox with the paddings, color, flags and index captured
 * when it was built.
 */
package app.ui.compose2;

import app.ui.common.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

/**
 * Composable lambda that calls {@link UiUtils#PlaceholderBox} with its captured arguments.
 */
public final class WidgetLambda implements Function2 {
    public final float horizontalPadding;
    public final float verticalPadding;
    /**
     * Holds the Color value given to PlaceholderBox.
     */
    public final Color modifier;
    public final int changedBits;
    public final int index;

    public WidgetLambda(float horizontalPadding, float verticalPadding,
                        Color modifier, int changedBits, int index) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // The saved flags are reused with bit 0 added, which forces PlaceholderBox to run rather
        // than skip; the second argument is unboxed but ignored, and a non-Integer argument
        // throws.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        Color colorValue = this.modifier;
        int i = this.index;
        UiUtils.PlaceholderBox(this.horizontalPadding, this.verticalPadding, colorValue, composer, changed, i);
        return Unit.INSTANCE;
    }
}
