/*
 * Composable lambda with two modes, chosen by which constructor runs. Passing the Modifier first
 * sets kind 0, which calls showBubbleBottomItem; passing the String first sets kind 1, which calls
 * AppUtils.TabIcon. Both pass change flags refreshed from 1 together with the stored modifier and
 * text. The int marker only tells the two constructors apart and is never stored.
 */
package app.nutrition.createfood;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.billing.screen.AppUtils;
import ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SimpleActionLambda implements Function2 {
    public final int kind;
    public final Modifier $modifier;
    public final String $text;

    public SimpleActionLambda(Modifier modifier, String text, int marker) {
        kind = 0;
        this.$modifier = modifier;
        this.$text = text;
    }

    public SimpleActionLambda(String text, Modifier modifier, int marker) {
        kind = 1;
        this.$text = text;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming int is only unboxed, for its null and type check. Each branch always passes
        // flags derived from 1, whatever the caller sent.
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                CreateFoodScreenKt.showBubbleBottomItem(RecomposeScopeImplKt.updateChangedFlags(1), composer, $modifier, $text);
                return Unit.INSTANCE;
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    String text = $text;
                    AppUtils.TabIcon(changed, composer, $modifier, text);
                    return Unit.INSTANCE;
                }
        }
    }
}
