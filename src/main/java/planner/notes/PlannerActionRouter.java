/*
 * Composable lambda with two constructors that fill one set of fields for two screens. Kind 0
 * stores notes-screen arguments, and invoke passes them to NoteTagsKt.RecordDetails. Kind 1 stores
 * nutrition-score arguments, and invoke passes them to NutritionScoreScreens.ProgressContent.
 * Several fields hold different types per kind and are cast back in invoke, so each field must
 * only be read under the kind its constructor set.
 */
package planner.notes;

import java.io.Serializable;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker;

import app.progress.ui.NutritionScoreScreens;

import nutrition.cards.NutritionScoreUIState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class PlannerActionRouter implements Function2 {
    /**
     * Holds a DailyRecord for kind 0 and a DailyRecorDTOProgressTracker for kind 1.
     */
    public final Object compactPrimaryGroupLabel;
    public final int kind;
    /**
     * Holds a NotesUIState for kind 0 and a NutritionScoreUIState for kind 1.
     */
    public final Object viewState;
    /**
     * Holds the String text for kind 0 and the User for kind 1.
     */
    public final Serializable action;
    /**
     * Holds a List for kind 0 and a Function2 for kind 1.
     */
    public final Object onAction;
    public final Function0 onDismiss;
    public final Function0 onPrimaryTap;
    public final Function0 onRetry;
    public final Function0 onSecondaryTap;
    public final Function1 onSwitchToDemoMode;
    /**
     * Holds a Function1 for kind 0 and a SuspendLambda for kind 1.
     */
    public final Function weightChart;

    public PlannerActionRouter(NotesUIState viewState, DailyRecord dailyRecord, String text, List list, Function0 onPrimaryTap, Function0 onSecondaryTap, Function0 onRetry, Function1 onSwitchToDemoMode, Function0 onDismiss, Function1 weightChart, int i) {
        this.kind = 0;
        this.viewState = viewState;
        this.compactPrimaryGroupLabel = dailyRecord;
        this.action = text;
        this.onAction = list;
        this.onPrimaryTap = onPrimaryTap;
        this.onSecondaryTap = onSecondaryTap;
        this.onRetry = onRetry;
        this.onSwitchToDemoMode = onSwitchToDemoMode;
        this.onDismiss = onDismiss;
        this.weightChart = weightChart;
    }

    public PlannerActionRouter(NutritionScoreUIState viewState, DailyRecorDTOProgressTracker tracker, User user, Function0 onPrimaryTap, Function1 onSwitchToDemoMode, Function0 onSecondaryTap, Function2 onAction, Function0 onRetry, Function0 onDismiss, Function2 weightChart, int i) {
        this.kind = 1;
        this.viewState = viewState;
        this.compactPrimaryGroupLabel = tracker;
        this.action = user;
        this.onPrimaryTap = onPrimaryTap;
        this.onSwitchToDemoMode = onSwitchToDemoMode;
        this.onSecondaryTap = onSecondaryTap;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        // The cast happens at construction, so a Function2 that is not a SuspendLambda throws
        // ClassCastException here, not later in invoke.
        this.weightChart = (SuspendLambda) weightChart;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Each branch builds its flags from its own fixed constant; neither depends on the
                // int the caller passes.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(200705);
                NotesUIState notesUIState = (NotesUIState) this.viewState;
                DailyRecord dailyRecord = (DailyRecord) this.compactPrimaryGroupLabel;
                String str = (String) this.action;
                List list = (List) this.onAction;
                Function0 function0 = this.onPrimaryTap;
                Function0 function02 = this.onSecondaryTap;
                Function0 function03 = this.onRetry;
                Function1 function1 = this.onSwitchToDemoMode;
                Function0 function04 = this.onDismiss;
                // The arguments follow the kind-0 constructor order.
                NoteTagsKt.RecordDetails(notesUIState, dailyRecord, str, list, function0, function02, function03, function1, function04, (Function1) this.weightChart, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1073741897);
                NutritionScoreUIState nutritionScoreUIState = (NutritionScoreUIState) this.viewState;
                DailyRecorDTOProgressTracker dailyRecorDTOProgressTracker = (DailyRecorDTOProgressTracker) this.compactPrimaryGroupLabel;
                User user = (User) this.action;
                Function0 function05 = this.onPrimaryTap;
                Function1 function12 = this.onSwitchToDemoMode;
                Function0 function06 = this.onSecondaryTap;
                Function2 function2 = (Function2) this.onAction;
                Function0 function07 = this.onRetry;
                Function0 function08 = this.onDismiss;
                // The arguments follow the kind-1 constructor order: onPrimaryTap,
                // onSwitchToDemoMode, onSecondaryTap, onAction, onRetry, onDismiss, weightChart.
                // This differs from the kind-0 order, so take care when editing either call.
                NutritionScoreScreens.ProgressContent(nutritionScoreUIState, dailyRecorDTOProgressTracker, user, function05, function12, function06, function2, function07, function08, (Function2) this.weightChart, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
