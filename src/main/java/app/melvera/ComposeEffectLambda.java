/*
 * Stateless composable bodies for two shimmer loading placeholders, shared as FIRST (kind 0,
 * ShimmerLoadingList) and SECOND (kind 1, ShimmerLoadingArticles). Each invocation either skips
 * the current group or draws its placeholder, then returns Unit.
 */
package app.melvera;

import androidx.compose.runtime.Composer;

import app.billing.screen.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeEffectLambda implements Function2 {
    public static final ComposeEffectLambda FIRST = new ComposeEffectLambda(0);
    public static final ComposeEffectLambda SECOND = new ComposeEffectLambda(1);
    public final int kind;

    public ComposeEffectLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Draws unless the flags masked with 11 equal 2 and the composer is skipping; e.g.
                // flags 2 with skipping true jumps to the group end.
                if ((((Number) p2).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {
                    AppUtils.ShimmerLoadingList(composer, 0);
                    break;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                    break;
                }
            }
            // Any kind other than 0 draws the article shimmer, not only 1.
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {
                    AppUtils.ShimmerLoadingArticles(composer, 0);
                    break;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
