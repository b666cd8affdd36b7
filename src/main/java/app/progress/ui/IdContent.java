/*
 * Restart lambda that calls NutritionScoreScreens.ApplyBackgroundColor again with the captured id.
 */
package app.progress.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Vuelve a componer {@link NutritionScoreScreens#ApplyBackgroundColor} con el mismo id.
 */
public final class IdContent implements Function2 {
    public final long id;

    public IdContent(long id, int changed) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerRef = (Composer) composer;
        // updateChangedFlags(1) keeps the force bit set, so the re-run is treated as a forced
        // recomposition.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        NutritionScoreScreens.ApplyBackgroundColor(id, composerRef, updatedChanged);
        return Unit.INSTANCE;
    }
}
