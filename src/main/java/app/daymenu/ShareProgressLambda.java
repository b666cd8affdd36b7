package app.daymenu;

import Jk.a_2;
import Jk.n_2;

import T0.b0_2;
import T0.m_2;
import T0.s_2;

import e0.P_2;
import e0.W_2;
import e0.z_2;

import f0.O_2;

import java.util.List;

import q1.A_2;
import q1.V_2;

import wk.D_2;
import kotlin.ranges.RangesKt;

/**
 * Builds enter and exit transitions whose transform origin follows the tap position, then shows
 * the content through z_2.b.
 */
public final class ShareProgressLambda implements n_2 {
    public final boolean $expanded;
    public final p1.b_2 $onClick;
    public final boolean $topPadding;
    public final V_2 $state;
    public final O_2 $width;
    public final b0_2 $targetOffset;
    public final float $reverse;
    public final List $selectedColor;
    public final a_2 $width$inlined;

    public ShareProgressLambda(boolean expanded, p1.b_2 onClick, boolean topPadding, V_2 state, O_2 width,
            b0_2 targetOffset, float reverse, List selectedColor, a_2 widthInlined) {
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
        m_2 composer = (m_2) obj;
        s_2 composerImpl;
        if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (s_2) composer).I()) {
            composerImpl.c0();
        } else {
            boolean expanded = this.$expanded;
            b0_2 targetOffset = this.$targetOffset;
            long transformOrigin;
            // Origin rules in order. If expanded, use (0, 0). Otherwise, with a tap offset and
            // bounds of positive size, use the tap's fraction inside the bounds. If that is not
            // possible, use state.a, and failing that, (1, 0).
            resolveOrigin: {
                if (expanded) {
                    transformOrigin = A_2.j(0.0F, 0.0F);
                } else {
                    p1.c_2 bounds = (p1.c_2) targetOffset.getValue();
                    p1.b_2 offset = this.$onClick;
                    if (offset != null && bounds != null) {
                        float right = bounds.c;
                        float left = bounds.a;
                        float boundsWidth = right - left;
                        // A zero or negative width or height skips the division. This avoids a
                        // division by zero and falls through to the fallbacks.
                        if (boundsWidth > 0.0F) {
                            float bottom = bounds.d;
                            float top = bounds.b;
                            float boundsHeight = bottom - top;
                            if (boundsHeight > 0.0F) {
                                // Position of the offset inside the bounds, clamped to [0, 1] on each axis
                                long packedOffset = offset.a;
                                transformOrigin = A_2.j(RangesKt.coerceIn((Float.intBitsToFloat((int) (packedOffset >> 32)) - left) / boundsWidth, 0.0F, 1.0F),
                                        this.$topPadding ? 0.0F
                                        : RangesKt.coerceIn((Float.intBitsToFloat((int) (0xffffffffL & packedOffset)) - top) / boundsHeight, 0.0F, 1.0F));
                                break resolveOrigin;
                            }
                        }
                    }
                    V_2 state = this.$state;
                    if (state != null) {
                        transformOrigin = state.a;
                    } else {
                        transformOrigin = A_2.j(1.0F, 0.0F);
                    }
                }
            }
            // Enter and exit share one transformOrigin, and all four specs are built with the same
            // arguments, so both directions mirror each other.
            e0.V_2 enterTransition = P_2.e(f0.e_2.s(250, 0, null, 6), 2).a(P_2.g(f0.e_2.s(250, 0, null, 6), transformOrigin, 2));
            W_2 exitTransition = P_2.h(f0.e_2.s(250, 0, null, 6), 0.0F, transformOrigin, 2).a(P_2.f(f0.e_2.s(250, 0, null, 6), 2));
            // targetOffset is passed on as well, so the content reads the same bounds state used
            // for the origin.
            DateWheelListener dateWheelListener = new DateWheelListener(this.$reverse, this.$selectedColor, this.$width$inlined, targetOffset);
            b1.d_2 composableLambda = b1.e_2.e(204024651, dateWheelListener, composer);
            z_2.b(this.$width, null, enterTransition, exitTransition, null, composableLambda, composer, 196608);
        }
        return D_2.a;
    }
}
