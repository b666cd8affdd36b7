package app.feature.screens;

import app.ui.ViewModelUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards screen as anInt and bitmapRow as bitmap to StatusIndicator. The paddingValues argument
 * is not stored.
 */
public final class ComposeLambda implements Function2 {

    public final boolean anInt;
    public final float bitmap;

    public ComposeLambda(float bitmapRow, int paddingValues, boolean screen) {
        this.anInt = screen;
        this.bitmap = bitmapRow;
    }

    @Override
    public final Object invoke(Object c, Object phone) {
        T0.m_2 composerimpl = (T0.m_2) c;
        ((Integer) phone).getClass();
        // The passed flags are only cast. The flags sent on are always derived from the fixed
        // value 55.
        int changedFlags = T0.t_2.O(55);
        ViewModelUtils.StatusIndicator(anInt, bitmap, composerimpl, changedFlags);
        return Unit.INSTANCE;
    }
}
