/*
 * Coroutine body, launched as an effect, that rebuilds the plan's item list from the current daily
 * record. create makes a fresh copy holding the same plan state, user, list, actions and
 * isDragging state. invoke runs that copy immediately and ignores its first argument. During a
 * drag nothing is touched. Otherwise, when the dashboard state and its daily record both exist,
 * itemList is refilled from AppUtils.buildMealRows and a copied dashboard state is sent to
 * actions.updateDashboardState.
 */
package app.plan2;

import android.util.Log;
import app.actions.DashboardEventHandler;
import app.bridge.AppUtils;
import app.plan.banner.DashboardState;
import app.plan.banner.PlanUiState;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class UndoItemDeletedEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardEventHandler actions;
    public final SnapshotStateList itemList;
    public final MutableState isDragging;
    public final PlanUiState planState;
    public final User user;

    public UndoItemDeletedEffect(PlanUiState planUiState, User user, SnapshotStateList itemList, DashboardEventHandler dashboardEventHandler, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.planState = planUiState;
        this.user = user;
        this.itemList = itemList;
        this.actions = dashboardEventHandler;
        this.isDragging = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UndoItemDeletedEffect(this.planState, this.user, this.itemList, this.actions, this.isDragging, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UndoItemDeletedEffect) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Log.d("PlanScreen", "launch effect undoItemDeleted");
        // Rebuilding now would clear and refill itemList under the active drag, so this run only
        // logs and exits. It does not retry later.
        if (DailyRecordPager.readBoolean(this.isDragging)) {
            Log.d("PlanScreen", "launch effect undoItemDeleted skipped - dragging");
        } else {
            DashboardState dashboardState = this.planState.getDashboardState();
            // A missing dashboard state or daily record also ends the run quietly, with no log
            // beyond the first one.
            if (dashboardState != null) {
                DailyRecord dailyRecord = dashboardState.getDailyRecord();
                if (dailyRecord != null) {
                    ArrayList arrayListBuildMealRows = AppUtils.buildMealRows(this.user, dailyRecord);
                    SnapshotStateList dateSet = this.itemList;
                    // The list is cleared and refilled in place rather than replaced, so
                    // everything holding this SnapshotStateList sees the new rows in the same list
                    // object.
                    dateSet.clear();
                    dateSet.addAll(arrayListBuildMealRows);
                    // Under Kotlin's default-argument mask, bit 1 is the only clear bit in 262141.
                    // So only the second property takes the passed null, and every other property
                    // is copied from dashboardState.
                    DashboardState dashboardStateA = DashboardState.copy$default(dashboardState, false, null, false, null, null, null, false, false, false, null, null, false, null, null, null, null, 0L, false, 262141);
                    // The state update is sent only after the rows are rebuilt, so it always
                    // follows the new list contents.
                    this.actions.updateDashboardState(dashboardStateA);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
