package app.ui.compose;

import java.util.Date;

/**
 * Re-runs DateRangeDialog with the arguments captured at the previous call. Every classId takes
 * the same branch, including the 0 and 1 that DateRangeDialog passes.
 */
public final class DateRangeDialogLambda implements Jk.n_2 {
    public final int classId;
    public final String title;
    public final boolean visible;
    public final Date startDate;
    public final Date endDate;
    public final Date selectedDate;
    public final Jk.a_2 onDismiss;
    public final Jk.k_2 onSelectDay;
    public final Jk.k_2 onConfirm;

    public DateRangeDialogLambda(boolean visible, Date startDate, Date endDate, Jk.a_2 onDismiss, Jk.k_2 onSelectDay, Jk.k_2 onConfirm, String title, Date selectedDate, int changed, int classId) {
        this.classId = classId;
        this.visible = visible;
        this.startDate = startDate;
        this.endDate = endDate;
        this.onDismiss = onDismiss;
        this.onSelectDay = onSelectDay;
        this.onConfirm = onConfirm;
        this.title = title;
        this.selectedDate = selectedDate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T0.m_2 composer = (T0.m_2) obj;
        switch (this.classId) {
            case 0:
            default:
                // Uses a fixed flag value instead of the caller's changed flags, because the
                // constructor does not store them.
                int changed = T0.t_2.O(16802369);
                boolean visible = this.visible;
                Date startDate = this.startDate;
                Date endDate = this.endDate;
                Jk.a_2 onDismiss = this.onDismiss;
                Jk.k_2 onSelectDay = this.onSelectDay;
                Jk.k_2 onConfirm = this.onConfirm;
                String title = this.title;
                Date selectedDate = this.selectedDate;
                DateRangeScreen.DateRangeDialog(visible, startDate, endDate, onDismiss, onSelectDay, onConfirm, title, selectedDate, composer, changed);
                break;
        }
        return wk.D_2.a;
    }
}
