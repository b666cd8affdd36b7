/*
 * Composable lambda that holds one float and a kind selector. invoke sends the float, the composer
 * and a freshly built changed-flags value to one of seven composables from AppUtils, UiHelpers or
 * ShareCardsKt. Each branch returns Unit.
 */
package app.scroll.autohide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.screen.AppUtils;
import app.taldaria.ShareCardsKt;
import app.ui.profile.UiHelpers;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SpacingLambda implements Function2 {
    public final int kind;
    public final float spacing;

    /**
     * The float goes to spacing and the third int becomes kind.
     */
    public SpacingLambda(float f, int i, int i2) {
        this.kind = i2;
        this.spacing = f;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                // Only the ProgressBar branch builds its flags from 1; the other six branches use
                // 7. Keep each constant paired with its callee.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.ProgressBar(this.spacing, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.IconDetailRow(this.spacing, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.IconCaption(this.spacing, composer4, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.IconTextRow(this.spacing, composer5, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer6 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.showSmsOption(this.spacing, composer6, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer7 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(7);
                ShareCardsKt.showDivider(this.spacing, composer7, updateChangedFlags6);
                return Unit.INSTANCE;
            // The default branch takes kind 6 and every other value outside 0–5, negatives
            // included.
            default:
                Composer composer8 = (Composer) composer;
                ((Integer) i).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppUtils.BillingTitle(this.spacing, composer8, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
