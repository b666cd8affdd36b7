/*
 * Row content for a lazy meal-plan list. Given a LazyItemScope, an index, a Composer and change
 * flags, it looks up the row in items and derives a string key from the row's type. It then passes
 * the key, reorderState, a draggable flag and a ReorderableItemContent lambda to
 * UiHelpers.animatedSegment. The user, every callback and both state holders captured in the
 * constructor go unchanged into ReorderableItemContent, so this class only routes them. Rows must
 * be PlanLazyMealItem, PlanLazyHeader, PlanLazyButton or CopyFromYesterday; anything else throws
 * NoWhenBranchMatchedException.
 */
package app.plan2;

import app.analytics.AnalyticsLogger;
import app.actions.DashboardEventHandler;
import app.plan.banner.CopyFromYesterday;
import app.plan.banner.MealItem2;
import app.plan.banner.PlanLazyButton;
import app.plan.banner.PlanLazyHeader;
import app.plan.banner.PlanLazyMealItem;
import app.plan.banner.PlanUiState;
import sh.calvin.reorderable.ReorderableLazyListState;
import app.ui.compose3.UiHelpers;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import java.util.List;
import keys.KeyBuilder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class MealPlanItemContent implements Function4 {
    public final List items;
    public final PlanUiState planState;
    public final ReorderableLazyListState reorderState;
    public final User user;
    public final Function2 onNavigateToPlanEdit;
    public final Function0 onClose;
    public final Function2 onEdit;
    public final Function2 onMove;
    public final Function1 onAddClicked;
    public final Function1 onSwipeDelete;
    public final Function2 onSwap;
    public final Function2 onNavigateToSwipeMeals;
    public final Function2 onNavigateToSwipeRecipes;
    public final Function1 onDragStarted;
    public final Function1 onDragFinished;
    public final Function1 onItemSelected;
    public final DashboardEventHandler actions;
    public final boolean enabled;
    public final MutableState selectedItem;
    public final MutableState draggedItem;

    public MealPlanItemContent(List list, PlanUiState planUiState, ReorderableLazyListState coroutineScopeHolder, User user, Function2 function2, Function0 function0, Function2 function22, Function2 function23, Function1 function1, Function1 function12, Function2 function24, Function2 function25, Function2 function26, Function1 function13, Function1 function14, Function1 function15, DashboardEventHandler dashboardEventHandler, boolean z, MutableState mutableState, MutableState mutableState2) {
        this.items = list;
        this.planState = planUiState;
        this.reorderState = coroutineScopeHolder;
        this.user = user;
        this.onNavigateToPlanEdit = function2;
        this.onClose = function0;
        this.onEdit = function22;
        this.onMove = function23;
        this.onAddClicked = function1;
        this.onSwipeDelete = function12;
        this.onSwap = function24;
        this.onNavigateToSwipeMeals = function25;
        this.onNavigateToSwipeRecipes = function26;
        this.onDragStarted = function13;
        this.onDragFinished = function14;
        this.onItemSelected = function15;
        this.actions = dashboardEventHandler;
        this.enabled = z;
        this.selectedItem = mutableState;
        this.draggedItem = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int iIntValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        // When the caller left bits 6 at zero, the composer is asked about the scope, and 4
        // (changed) or 2 (same) is recorded. Bits 48 are filled the same way for the index, with
        // 32 or 16.
        if ((iIntValue2 & 6) == 0) {
            iIntValue2 |= ((Composer) composer).changed(lazyItemScope) ? 4 : 2;
        }
        if ((iIntValue2 & 48) == 0) {
            iIntValue2 |= ((Composer) composer).changed(iIntValue) ? 32 : 16;
        }
        // The first argument is false only when the flags masked by 147 equal 146: scope and index
        // both same (2 and 16), bit 128 set and bit 1 clear. For example, a changed scope gives
        // 128|16|4 = 148, and 148 & 147 = 144, so the row runs.
        if (!((Composer) composer).shouldExecute((iIntValue2 & 147) != 146, iIntValue2 & 1)) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            Composer composerImpl = (Composer) composer;
            // The index is used directly, so items must hold an entry at every index the list asks
            // for.
            MealItem2 mealItem2 = (MealItem2) this.items.get(iIntValue);
            // The group is opened before the key is built and closed after animatedSegment, so all
            // of the row's composition sits inside one replace group.
            composerImpl.startReplaceGroup(-1111336078);
            String strI;
            // Each row type yields its own kind of key. A meal item uses its unique ID. A header
            // combines the meal id and daily record id through AnalyticsLogger.buildKey. A button
            // joins the meal id, "_button" and the daily record id through KeyBuilder.join.
            if (mealItem2 instanceof PlanLazyMealItem) {
                strI = ((PlanLazyMealItem) mealItem2).mealItemData.mealItem.getUniqueID();
            } else if (mealItem2 instanceof PlanLazyHeader) {
                PlanLazyHeader planLazyHeader = (PlanLazyHeader) mealItem2;
                strI = AnalyticsLogger.buildKey(planLazyHeader.meal.getId(), planLazyHeader.meal.getDailyRecordID());
            } else if (mealItem2 instanceof PlanLazyButton) {
                PlanLazyButton planLazyButton = (PlanLazyButton) mealItem2;
                strI = KeyBuilder.join(planLazyButton.meal.getId(), "_button", planLazyButton.meal.getDailyRecordID());
            } else {
                if (!(mealItem2 instanceof CopyFromYesterday)) {
                    throw new NoWhenBranchMatchedException();
                }
                CopyFromYesterday copyFromYesterday = (CopyFromYesterday) mealItem2;
                // Built by plain concatenation of the meal type id and the daily record id. For
                // example, meal type id 3 and daily record id 42 give copy_yesterday_3_42.
                strI = "copy_yesterday_" + copyFromYesterday.associatedMeal.getMealTypeModel().getId() + "_" + copyFromYesterday.associatedMeal.getDailyRecordID();
            }
            // Only meal items and their buttons can be dragged, and not while reordering is locked
            boolean draggable = !this.planState.isReorderLocked() && (mealItem2 instanceof PlanLazyMealItem || mealItem2 instanceof PlanLazyButton);
            // (iIntValue2 & 14) forwards this call's scope change bits, combined with a fixed
            // constant. rememberComposableLambda keeps one lambda per position and swaps in the
            // newly built ReorderableItemContent on each run, rather than handing animatedSegment
            // a new lambda object.
            UiHelpers.animatedSegment(lazyItemScope, this.reorderState, strI, Modifier.Companion, draggable, null, ComposableLambdaKt.rememberComposableLambda(-1578529152, true, new ReorderableItemContent(mealItem2, this.user, this.planState, this.onNavigateToPlanEdit, this.onClose, this.onEdit, this.onMove, this.onAddClicked, this.onSwipeDelete, this.onSwap, this.onNavigateToSwipeMeals, this.onNavigateToSwipeRecipes, this.onDragStarted, this.onDragFinished, this.onItemSelected, this.actions, this.enabled, this.selectedItem, this.draggedItem), composerImpl, 54), composerImpl, (iIntValue2 & 14) | 1575936, 16);
            composerImpl.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
