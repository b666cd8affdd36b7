/*
 * Composable content that shows a rounded number. Unless Compose reports unchanged inputs while
 * skipping, it rounds $date and resolves a color resource. It then passes them on, with the value
 * text style and a ClickListener built from the captured context and snackbar flag, to the drawing
 * call.
 */
package app.nutrition.ui;


import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppTextStyles;
import kotlin.math.MathKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class ContextLambda implements Function2 {
    public final Context $context;
    public final double $date;
    public final boolean $showSnackbar;

    public ContextLambda(double date, boolean showSnackbar, Context context) {
        this.$date = date;
        this.$showSnackbar = showSnackbar;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the changed bits under mask 11 (0b1011) equal 2, the inputs are known unchanged, so
        // with the composer skipping the whole group is jumped over instead of redrawn.
        if ((((Number) changedArg).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {
            // roundToInt rounds halves toward positive infinity, e.g. 12.5 gives 13 and -2.5 gives
            // -2; a NaN $date throws IllegalArgumentException.
            int rounded = MathKt.roundToInt(this.$date);
            TextStyle defaultStyle = TextStyle.Companion.getDefault();
            com.bumptech.glide.d_2.n(rounded, null, AppTextStyles.valueStyle(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100331, composer, 0), false, 1, ee.r_2.Q(), 2, null, new ClickListener(0, this.$context, this.$showSnackbar), composer, 119013376);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
