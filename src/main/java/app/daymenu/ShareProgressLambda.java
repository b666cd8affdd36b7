/*
 * Composable body that first works out a transform origin and then shows its content with enter
 * and exit transitions that both use that origin. The origin is chosen in priority order: a fixed
 * pair when $expanded is true; the position of $onClick relative to the bounds held in
 * $targetOffset; the a field of $state; and finally a fixed fallback. The content is a
 * DateWheelListener, wrapped as a remembered composable lambda and passed with $width to z_2.b.
 */
package app.daymenu;



import e0.P_2;
import e0.W_2;
import e0.z_2;

import f0.O_2;

import java.util.List;

import q1.A_2;
import q1.V_2;

import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.animation.EnterTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ShareProgressLambda implements Function2 {
    public final boolean $expanded;
    public final Offset $onClick;
    public final boolean $topPadding;
    public final V_2 $state;
    public final O_2 $width;
    public final MutableState $targetOffset;
    public final float $reverse;
    public final List $selectedColor;
    public final Function0 $width$inlined;

    public ShareProgressLambda(boolean expanded, Offset onClick, boolean topPadding, V_2 state, O_2 width,
            MutableState targetOffset, float reverse, List selectedColor, Function0 widthInlined) {
        this.$expanded = expanded;
        this.$onClick = onClick;
        this.$topPadding = topPadding;
        this.$state = state;
        this.$width = width;
        this.$targetOffset = targetOffset;
        this.$reverse = reverse;
        this.$selectedColor = selectedColor;
        this.$width$inlined = widthInlined;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerImpl;
        if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            boolean expanded = this.$expanded;
            MutableState targetOffset = this.$targetOffset;
            long transformOrigin;
            // The labelled block lets the relative-offset branch break out once it has set
            // transformOrigin, which skips the $state and fallback assignments.
            resolveOrigin: {
                if (expanded) {
                    transformOrigin = A_2.j(0.0F, 0.0F);
                } else {
                    Rect bounds = (Rect) targetOffset.getValue();
                    Offset offset = this.$onClick;
                    // If either value is null, or the width or height is zero or negative, control
                    // falls through to $state. The size checks also keep the divisions below from
                    // dividing by zero.
                    if (offset != null && bounds != null) {
                        float right = bounds.c;
                        float left = bounds.a;
                        float boundsWidth = right - left;
                        if (boundsWidth > 0.0F) {
                            float bottom = bounds.d;
                            float top = bounds.b;
                            float boundsHeight = bottom - top;
                            if (boundsHeight > 0.0F) {
                                // Position of the offset inside the bounds, clamped to [0, 1] on each axis
                                long packedOffset = offset.a;
                                // The packed offset keeps the x float bits in its high 32 bits and
                                // y in its low 32 bits. Example: left 100, right 300, top 50,
                                // bottom 150 and offset (150, 200) give x = 50/200 = 0.25 and y =
                                // 150/100 = 1.5, clamped to 1.0. With $topPadding set, y is 0.
                                transformOrigin = A_2.j(RangesKt.coerceIn((Float.intBitsToFloat((int) (packedOffset >> 32)) - left) / boundsWidth, 0.0F, 1.0F),
                                        this.$topPadding ? 0.0F
                                        : RangesKt.coerceIn((Float.intBitsToFloat((int) (0xffffffffL & packedOffset)) - top) / boundsHeight, 0.0F, 1.0F));
                                break resolveOrigin;
                            }
                        }
                    }
                    // Reached only when not expanded and no usable offset and bounds exist. A
                    // non-null $state takes priority over the fixed (1, 0) pair.
                    V_2 state = this.$state;
                    if (state != null) {
                        transformOrigin = state.a;
                    } else {
                        transformOrigin = A_2.j(1.0F, 0.0F);
                    }
                }
            }
            // Enter and exit each combine two transitions built on the same 250 spec. The computed
            // origin feeds one part of each, so both directions share that point.
            EnterTransition enterTransition = P_2.e(f0.e_2.s(250, 0, null, 6), 2).a(P_2.g(f0.e_2.s(250, 0, null, 6), transformOrigin, 2));
            W_2 exitTransition = P_2.h(f0.e_2.s(250, 0, null, 6), 0.0F, transformOrigin, 2).a(P_2.f(f0.e_2.s(250, 0, null, 6), 2));
            // The same MutableState that was read above for the bounds is handed to the content.
            DateWheelListener dateWheelListener = new DateWheelListener(this.$reverse, this.$selectedColor, this.$width$inlined, targetOffset);
            // The fixed key keeps the remembered lambda instance across recompositions, while it
            // picks up the new DateWheelListener.
            ComposableLambdaImpl composableLambda = ComposableLambdaKt.rememberComposableLambda(204024651, true, dateWheelListener, composer, 54);
            z_2.b(this.$width, null, enterTransition, exitTransition, null, composableLambda, composer, 196608);
        }
        return Unit.INSTANCE;
    }
}
