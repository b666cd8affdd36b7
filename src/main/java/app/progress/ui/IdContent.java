package app.progress.ui;

/**
 * Vuelve a componer {@link NutritionScoreScreens#ApplyBackgroundColor} con el mismo id.
 */
public final class IdContent implements Jk.n_2 {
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
        return wk.D_2.a;
    }
}
