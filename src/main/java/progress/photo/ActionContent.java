package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable;

/**
 * Re-invokes WeightDetailCard with the captured arguments. The second argument must be an Integer,
 * or the cast throws, and its value is ignored.
 */
public final class ActionContent implements Jk.n_2 {
    public final int kind;
    public final WeightImmutable weight;
    public final p1.c_2 modifier;
    public final Jk.a_2 onAdd;
    public final Jk.a_2 onRemove;
    public final Jk.a_2 onRetry;

    public ActionContent(final WeightImmutable weight, final p1.c_2 modifier,
            final Jk.a_2 onAdd, final Jk.a_2 onRemove,
            final Jk.a_2 onRetry, final int changedFlag, final int defaultFlag) {
        // kind takes defaultFlag, and changedFlag is dropped.
        this.kind = defaultFlag;
        this.weight = weight;
        this.modifier = modifier;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Both branches make the same call with the fixed flag 0x1, so kind does not change the
        // result.
        switch (this.kind) {
            default: {
                final T0.m_2 composer = (T0.m_2)o;
                ((Integer)o2).intValue();
                final int updateChangedFlags = T0.t_2.O(0x1);
                final Jk.a_2 onAdd = this.onAdd;
                final Jk.a_2 onRemove = this.onRemove;
                final Jk.a_2 onRetry = this.onRetry;
                WeightScreens.WeightDetailCard(weight, modifier, onAdd, onRemove, onRetry, composer, updateChangedFlags);
                return wk.D_2.a;
            }
            case 0: {
                final T0.m_2 composer2 = (T0.m_2)o;
                ((Integer)o2).intValue();
                final int updateChangedFlags2 = T0.t_2.O(0x1);
                final Jk.a_2 onAdd2 = this.onAdd;
                final Jk.a_2 onRemove2 = this.onRemove;
                final Jk.a_2 onRetry2 = this.onRetry;
                WeightScreens.WeightDetailCard(weight, modifier, onAdd2, onRemove2, onRetry2, composer2, updateChangedFlags2);
                return wk.D_2.a;
            }
        }
    }
}
