/*
 * Restart body that calls DayMenuKt.DayMenuPopup again with the arguments captured at
 * construction, so Compose can recompose that popup by itself. Both variant values lead to the
 * same call. invoke uses only the composer and ignores its second argument.
 */
package app.daymenu;


import androidx.compose.ui.unit.IntRect;

import java.util.List;

import androidx.compose.ui.graphics.Brush;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.geometry.Offset;


public final class ShareSheetLambda implements Function2 {
    public final int variant;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final IntRect $state;
    public final float $height;
    public final Offset $this_DayMenuPopup;
    public final boolean $visible;
    public final Brush $width;
    public final List $items;
    public final boolean $scrollable;
    /**
     * $$changed and $$default are the flags from the original call, and they are replayed as given
     * apart from the adjustment made in invoke.
     */
    public final int $$changed;
    public final int $$default;

    public ShareSheetLambda(boolean enabled, Function0 onClick, IntRect state, float height, Offset thisDayMenuPopup,
            boolean visible, Brush width, List items, boolean scrollable, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$state = state;
        this.$height = height;
        this.$this_DayMenuPopup = thisDayMenuPopup;
        this.$visible = visible;
        this.$width = width;
        this.$items = items;
        this.$scrollable = scrollable;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // Sets the lowest bit of the recorded flags and normalises them with
                // updateChangedFlags before the replay, so the restarted call gets flags derived
                // from the original call rather than fresh ones.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DayMenuKt.DayMenuPopup(this.$enabled, this.$onClick, this.$state, this.$height, this.$this_DayMenuPopup, this.$visible, this.$width, this.$items, this.$scrollable, composer, changed, this.$$default);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DayMenuKt.DayMenuPopup(this.$enabled, this.$onClick, this.$state, this.$height, this.$this_DayMenuPopup, this.$visible, this.$width, this.$items, this.$scrollable, composer, changed, this.$$default);
                return Unit.INSTANCE;
            }
        }
    }
}
