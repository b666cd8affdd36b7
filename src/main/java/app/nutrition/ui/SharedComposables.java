/*
 * Three shared Function2 bodies told apart by $r8$classId. TITLE_CONTENT (0) and SUBTITLE_CONTENT
 * (1) draw a string resource in the title or subtitle text style with one shared color resource
 * and return Unit. PADDING_PROVIDER (2) returns a padding object whose only non-zero value is a
 * bottom inset read through the composer. The text bodies skip when Compose reports unchanged
 * inputs; the padding body always runs, since its caller needs the returned value.
 */
package app.nutrition.ui;

import P0.e4_2;


import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.misc.T0_2;

import theme.AppTextStyles;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

public final class SharedComposables implements Function2 {
    public static final SharedComposables TITLE_CONTENT = new SharedComposables(0);
    public static final SharedComposables SUBTITLE_CONTENT = new SharedComposables(1);
    public static final SharedComposables PADDING_PROVIDER = new SharedComposables(2);
    /**
     * 0 and 1 pick the text bodies; any other value reaches the padding body.
     */
    public final int $r8$classId;

    public SharedComposables(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Changed bits under mask 11 equal to 2, with a skipping composer, mean nothing to
                // redraw, so the group is jumped over.
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                String title = StringResources_androidKt.stringResource(2132021281, composer, 0);
                TextStyle defaultStyle = TextStyle.Companion.getDefault();
                TextStyle titleStyle = AppTextStyles.titleStyle();
                // Title and subtitle read the same color resource, so changing it affects both.
                long titleColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099847, composer, 0);
                e4_2.b(title, null, titleColor, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131066);
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    Composer composerImpl2 = (Composer) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return unit;
                    }
                }
                String subtitle = StringResources_androidKt.stringResource(2132018290, composer2, 0);
                TextStyle defaultStyle2 = TextStyle.Companion.getDefault();
                TextStyle subtitleStyle = AppTextStyles.subtitleStyle();
                long subtitleColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099847, composer2, 0);
                e4_2.b(subtitle, null, subtitleColor, ee.r_2.O(), 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, subtitleStyle, composer2, 4096, 24960, 110578);
                return unit;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                Composer composerImpl3 = (Composer) composer3;
                // Replace group around the inset read; start and end must stay paired, with the
                // return placed after endReplaceGroup.
                composerImpl3.startReplaceGroup(-1003247989);
                float zero = 0;
                WeakHashMap insetsHolders = T0_2.w;
                float bottomPadding = p0.d_2.j(p0.s_2.f(composerImpl3).e, composerImpl3).a();
                // First three values are 0f and only the fourth varies, e.g. a bottomPadding of
                // 24f gives 0, 0, 0 and 24.
                app.misc.I_2 paddingValues = new app.misc.I_2(zero, zero, zero, bottomPadding);
                composerImpl3.endReplaceGroup();
                // Returns the padding object instead of Unit, so callers of invoke on this
                // instance must cast the result.
                return paddingValues;
        }
    }
}
