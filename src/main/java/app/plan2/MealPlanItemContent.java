package app.plan2;

import app.analytics.AnalyticsLogger;
import app.actions.DashboardEventHandler;
import app.plan.banner.CopyFromYesterday;
import app.plan.banner.MealItem2;
import app.plan.banner.PlanLazyButton;
import app.plan.banner.PlanLazyHeader;
import app.plan.banner.PlanLazyMealItem;
import app.plan.banner.PlanUiState;
import app.swipe.CoroutineScopeHolder;
import app.ui.compose3.UiHelpers;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import java.util.List;
import keys.KeyBuilder;

/**
 * Item content for the meal list. It builds a key for each row type and wraps the row in an
 * animated segment that may be draggable.
 */
public final class MealPlanItemContent implements Jk.p_2 {
    public final List items;
    public final PlanUiState planState;
    public final CoroutineScopeHolder reorderState;
    public final User user;
    public final Jk.n_2 onNavigateToPlanEdit;
    public final Jk.a_2 onClose;
    public final Jk.n_2 onEdit;
    public final Jk.n_2 onMove;
    public final Jk.k_2 onAddClicked;
    public final Jk.k_2 onSwipeDelete;
    public final Jk.n_2 onSwap;
    public final Jk.n_2 onNavigateToSwipeMeals;
    public final Jk.n_2 onNavigateToSwipeRecipes;
    public final Jk.k_2 onDragStarted;
    public final Jk.k_2 onDragFinished;
    public final Jk.k_2 onItemSelected;
    public final DashboardEventHandler actions;
    public final boolean enabled;
    public final T0.b0_2 selectedItem;
    public final T0.b0_2 draggedItem;

    public MealPlanItemContent(List list, PlanUiState planUiState, CoroutineScopeHolder coroutineScopeHolder, User user, Jk.n_2 function2, Jk.a_2 function0, Jk.n_2 function22, Jk.n_2 function23, Jk.k_2 function1, Jk.k_2 function12, Jk.n_2 function24, Jk.n_2 function25, Jk.n_2 function26, Jk.k_2 function13, Jk.k_2 function14, Jk.k_2 function15, DashboardEventHandler dashboardEventHandler, boolean z, T0.b0_2 mutableState, T0.b0_2 mutableState2) {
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
    public final Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        r0.c_2 lazyItemScope = (r0.c_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        T0.m_2 composer = (T0.m_2) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        // Same flag filling as other lazy items: scope bits become 4 or 2, and index bits become
        // 32 or 16.
        if ((iIntValue2 & 6) == 0) {
            iIntValue2 |= ((T0.s_2) composer).g(lazyItemScope) ? 4 : 2;
        }
        if ((iIntValue2 & 48) == 0) {
            iIntValue2 |= ((T0.s_2) composer).e(iIntValue) ? 32 : 16;
        }
        if (!((T0.s_2) composer).Z(iIntValue2 & 1, (iIntValue2 & 147) != 146)) {
            ((T0.s_2) composer).c0();
        } else {
            T0.s_2 composerImpl = (T0.s_2) composer;
            // Every entry must be a MealItem2, or the cast throws.
            MealItem2 mealItem2 = (MealItem2) this.items.get(iIntValue);
            composerImpl.i0(-1111336078);
            String strI;
            // Each row type gets its own key pattern so rows of one meal don't collide. For
            // example, meal type 3 and record 7 give "copy_yesterday_3_7".
            if (mealItem2 instanceof PlanLazyMealItem) {
                strI = ((PlanLazyMealItem) mealItem2).mealItemData.mealItem.getUniqueID();
            } else if (mealItem2 instanceof PlanLazyHeader) {
                PlanLazyHeader planLazyHeader = (PlanLazyHeader) mealItem2;
                strI = AnalyticsLogger.buildKey(planLazyHeader.meal.getId(), planLazyHeader.meal.getDailyRecordID());
            } else if (mealItem2 instanceof PlanLazyButton) {
                PlanLazyButton planLazyButton = (PlanLazyButton) mealItem2;
                strI = KeyBuilder.join(planLazyButton.meal.getId(), "_button", planLazyButton.meal.getDailyRecordID());
            } else {
                // Any other MealItem2 subtype throws here, so a new subtype needs its own key
                // branch.
                if (!(mealItem2 instanceof CopyFromYesterday)) {
                    throw new Ab.p_2();
                }
                CopyFromYesterday copyFromYesterday = (CopyFromYesterday) mealItem2;
                strI = "copy_yesterday_" + copyFromYesterday.associatedMeal.getMealTypeModel().getId() + "_" + copyFromYesterday.associatedMeal.getDailyRecordID();
            }
            // Only meal items and their buttons can be dragged, and not while reordering is locked
            boolean draggable = !this.planState.isReorderLocked() && (mealItem2 instanceof PlanLazyMealItem || mealItem2 instanceof PlanLazyButton);
            // Only the scope change bits (mask 14) are forwarded. The constant supplies fixed
            // flags for the remaining arguments.
            UiHelpers.animatedSegment(lazyItemScope, this.reorderState, strI, j1.o_2.d, draggable, null, b1.e_2.e(-1578529152, new ReorderableItemContent(mealItem2, this.user, this.planState, this.onNavigateToPlanEdit, this.onClose, this.onEdit, this.onMove, this.onAddClicked, this.onSwipeDelete, this.onSwap, this.onNavigateToSwipeMeals, this.onNavigateToSwipeRecipes, this.onDragStarted, this.onDragFinished, this.onItemSelected, this.actions, this.enabled, this.selectedItem, this.draggedItem), composerImpl), composerImpl, (iIntValue2 & 14) | 1575936, 16);
            composerImpl.r(false);
        }
        return wk.D_2.a;
    }
}
