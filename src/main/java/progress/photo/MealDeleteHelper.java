/*
 * Composable content that builds a modifier from color and remembers a CallbackInvoker wrapping
 * onDelete. It also remembers a composable lambda over dateSet, onItemClick and color, then passes
 * all of these, with enabled, to P0.h_2.a. When the changed flags show no change and the composer
 * is skipping, the whole group is skipped and nothing is rebuilt.
 */
package progress.photo;

import Fg.CallbackInvoker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class MealDeleteHelper implements Function2 {
    public final long color;
    public final boolean enabled;
    public final Function0 onDelete;
    public final SnapshotStateList dateSet;
    public final Function1 onItemClick;

    public MealDeleteHelper(final long color, final boolean enabled,
            final Function0 onDelete, final SnapshotStateList dateSet, final Function1 onItemClick) {
        this.color = color;
        this.enabled = enabled;
        this.onDelete = onDelete;
        this.dateSet = dateSet;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        Composer skipComposer;
        // For flags 2, 2 & 0xB is 2, so the group is skipped if the composer allows it. For flags
        // 3 the result is 3, and the content is always rebuilt.
        if ((((Number)o2).intValue() & 0xB) == 0x2 && (skipComposer = (Composer)composer).getSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            final float zero = 0;
            // Both halves hold 0f packed as raw float bits
            final long packedOffset = (long)Float.floatToRawIntBits(zero) << 32 | Float.floatToRawIntBits(zero) & 0xFFFFFFFFL;
            final l2.B rectangleShape = new l2.B();
            final Modifier.Companion modifierCompanion = Modifier.Companion;
            final q1.L backgroundShape = RectangleShapeKt.getRectangleShape();
            final long color = this.color;
            final Modifier modifier = p0.d_2.F(h0.y_2.g(modifierCompanion, color, backgroundShape), 16, 10);
            final Composer composerImpl2 = (Composer)composer;
            composerImpl2.startReplaceGroup(-1234484777);
            final Function0 onDelete = this.onDelete;
            final boolean changed = composerImpl2.changed(onDelete);
            Object rememberedValue = composerImpl2.rememberedValue();
            // The wrapper is rebuilt only when onDelete differs from the last composition or
            // nothing is remembered yet. While onDelete stays the same, the same Function0 is
            // passed down.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CallbackInvoker(27, onDelete);
                composerImpl2.updateRememberedValue(rememberedValue);
            }
            final Function0 function0 = (Function0)rememberedValue;
            // Closes the group opened with the fixed key above; the start and end calls must stay
            // paired around the remember.
            composerImpl2.endReplaceGroup();
            final ComposableLambdaImpl content = ComposableLambdaKt.rememberComposableLambda(1400247471, true, new WeightContinuation(this.dateSet, this.onItemClick, color), composerImpl2, 54);
            P0.h_2.a(this.enabled, function0, modifier, packedOffset, null, rectangleShape, null, 0L, 0.0F, 0.0F, content, composerImpl2, 199680, 2000);
        }
        return Unit.INSTANCE;
    }
}
