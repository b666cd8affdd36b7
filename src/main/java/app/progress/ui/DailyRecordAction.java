/*
 * Function2 that, when invoked with a Composer, calls FoodsAdded.Content with the captured details
 * flag, daily record, user and action callback. Whatever caseIndex holds, both switch branches
 * make the same call with the same flags, so each instance always draws the same content.
 */
package app.progress.ui;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DailyRecordAction implements Function2 {
    /**
     * Chooses the switch branch; 0 and every other value lead to an identical Content call.
     */
    public final int caseIndex;
    public final boolean showDetails;
    public final DailyRecord dailyRecord;
    public final User user;
    public final Function0 onAction;

    public DailyRecordAction(boolean showDetails1, DailyRecord dailyRecord1, User user1, Function0 onAction1, int unused, int caseIndex1) {
        this.caseIndex = caseIndex1;
        this.showDetails = showDetails1;
        this.dailyRecord = dailyRecord1;
        this.user = user1;
        this.onAction = onAction1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                // The first argument must be a Composer; any other type fails this cast with
                // ClassCastException.
                Composer composer = (Composer) obj;
                // Flags derived from 1 carry only the low bit, the bit that ProgressItemContent
                // passes to shouldExecute as a forced run, so Content is asked to execute rather
                // than skip.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 onAction = this.onAction;
                FoodsAdded.Content(this.showDetails, this.dailyRecord, this.user, onAction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 onAction = this.onAction;
                FoodsAdded.Content(this.showDetails, this.dailyRecord, this.user, onAction, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
