/*
 * Draws a clickable icon square of size 36 as a composable body. The square gets a shimmer while
 * shimmering, a backgroundColor fill, a 1-wide border in borderColor, and a debounced click. The
 * View read from a composition local on each run is handed, with shimmering and onClick, to
 * ClickActionLambda.
 */
package app.food.screen;

import utils.ViewUtils;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.mealplan.ClickActionLambda;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import foundation.BackgroundHelpers;
import app.misc.ModifierFactory;
import resources.CoroutineUtils;
import shapes.DpConverter;
import ui.Modifier2;
import ui.ModifierCompanion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ShimmerFavoriteIcon implements Function2 {
    public final boolean shimmering;
    public final long backgroundColor;
    public final long borderColor;
    public final Function1 onClick;

    public ShimmerFavoriteIcon(boolean shimmering, long backgroundColor, long borderColor, Function1 onClick) {
        this.shimmering = shimmering;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        View view;
        Composer composer = (Composer) o1;
        // When the masked change bits equal 2 (nothing changed) and the composer is skipping, the
        // body is skipped and the last output is kept.
        if ((((Number) o2).intValue() & 11) == 2 && ((Composer) composer).getSkipping()) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            // The View is read on every composition that runs, so the click action always holds
            // the current one.
            view = (View) ((Composer) composer).consume(AndroidCompositionLocals_androidKt.f);
            ((Composer) composer).startReplaceableGroup(104173249);

            float iconSize = 36;
            Modifier2 modifier = ModifierFactory.size(ModifierCompanion.INSTANCE, iconSize);
            // The shimmer group is replaceable because shimmerForegroundEffect is a composable
            // call made only while shimmering; the group keeps slot positions stable when the flag
            // flips.
            if (this.shimmering) {
                modifier = modifier.then(ShimmerLoadingArticleKt.shimmerForegroundEffect(
                        ModifierCompanion.INSTANCE,
                        DpConverter.Instance,
                        null,
                        (Composer) composer,
                        0,
                        2
                ));
            }
            ((Composer) composer).endReplaceableGroup();

            // Chain order is size, then optional shimmer, background, border, and the click last,
            // so the shimmer sits before the fill in the chain.
            modifier = BackgroundHelpers.background(
                    modifier,
                    this.backgroundColor,
                    DpConverter.Instance
            );

            modifier = BackgroundHelpers.border(
                    modifier,
                    1,
                    this.borderColor,
                    DpConverter.Instance
            );

            // 1000L is the interval handed to debounceClick. A new ClickActionLambda is built on
            // each composition that runs, carrying shimmering, onClick and the view.
            modifier = ViewUtils.debounceClick(
                    modifier,
                    1000L,
                    new ClickActionLambda(this.shimmering, this.onClick, view, 5)
            );

            // Empty content description and a null seventh argument, where the bookmark icon
            // elsewhere passes a TintFilter, so this painter gets no tint filter.
            BackgroundHelpers.icon(
                    CoroutineUtils.painterResource(
                            2131233336,
                            (Composer) composer,
                            0
                    ),
                    "",
                    modifier,
                    null,
                    null,
                    0.0F,
                    null,
                    (Composer) composer,
                    56,
                    120
            );
        }
        return Unit.INSTANCE;
    }
}
