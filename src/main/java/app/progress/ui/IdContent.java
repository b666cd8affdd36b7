package app.progress.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Vuelve a componer {@link NutritionScoreScreens#ApplyBackgroundColor} con el mismo id.
 */
public final class IdContent implements Function2 {
    public final long id;

    /**
     * The changed value passed in is not stored. Each replay uses flags derived from 1.
     */
    public IdContent(long id, int changed) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        T0.m_2 composerRef = (T0.m_2) composer;
        int updatedChanged = T0.t_2.O(1);
        NutritionScoreScreens.ApplyBackgroundColor(id, composerRef, updatedChanged);
        return Unit.INSTANCE;
    }
}
