/*
 * Restart callback for the date-range dialog. Compose holds it and, when the dialog's scope has to
 * run again, calls invoke with the current Composer. invoke then calls
 * DateRangeScreen.DateRangeDialog again with the arguments captured at construction. It passes
 * flags that updateChangedFlags computes from a fixed constant, not from any captured value.
 */
package app.ui.compose;

import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DateRangeDialogLambda implements Function2 {
    public final int classId;
    public final String title;
    public final boolean visible;
    public final Date startDate;
    public final Date endDate;
    public final Date selectedDate;
    public final Function0 onDismiss;
    public final Function1 onSelectDay;
    public final Function1 onConfirm;

    public DateRangeDialogLambda(boolean visible, Date startDate, Date endDate, Function0 onDismiss, Function1 onSelectDay, Function1 onConfirm, String title, Date selectedDate, int changed, int classId) {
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
        Composer composer = (Composer) obj;
        // Every classId reaches the same call, including the 1 used by the visible branch of
        // DateRangeDialog, so the id does not change what is re-run.
        switch (this.classId) {
            case 0:
            default:
                // The flags the re-run receives come only from this constant, so they never
                // reflect which captured arguments differ.
                int changed = RecomposeScopeImplKt.updateChangedFlags(16802369);
                boolean visible = this.visible;
                Date startDate = this.startDate;
                Date endDate = this.endDate;
                Function0 onDismiss = this.onDismiss;
                Function1 onSelectDay = this.onSelectDay;
                Function1 onConfirm = this.onConfirm;
                String title = this.title;
                Date selectedDate = this.selectedDate;
                DateRangeScreen.DateRangeDialog(visible, startDate, endDate, onDismiss, onSelectDay, onConfirm, title, selectedDate, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
