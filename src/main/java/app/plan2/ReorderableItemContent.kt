/*
 * Picks the composable for one reorderable plan row from the runtime type of item. A header
 * becomes a meal card, a meal item becomes PlanMealItem, a button becomes a section divider, and a
 * copy-from-yesterday entry becomes the eaten-count header. The class stores the row's data and a
 * set of callbacks and hands each callback to the child that uses it. Divider and header clicks
 * reach the DashboardEventHandler through wrapper objects kept with remember.
 */
package app.plan2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.DashboardEventHandler
import app.actions.MealCardComposables
import app.bridge.AppUtils
import app.plan.banner.CopyFromYesterday
import app.plan.banner.MealItem2
import app.plan.banner.PlanItemState
import app.plan.banner.PlanLazyButton
import app.plan.banner.PlanLazyHeader
import app.plan.banner.PlanLazyMealItem
import app.plan.banner.PlanUiState
import app.progress.actions.ViewModelCallbackLambda
import app.util.SectionDivider
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Contenido reordenable para cada elemento del plan (comidas y ejercicios).
 */
internal class ReorderableItemContent(
    private val item: MealItem2,
    private val user: User,
    private val appdata: PlanUiState,
    private val onReorder: (Any?, Any?) -> Unit,
    private val onLongPress: () -> Unit,
    private val onItemMove: (Any?, Any?) -> Unit,
    private val onItemDrop: (Any?, Any?) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val onItemLongClick: (Any?) -> Unit,
    private val onItemEdit: (Any?, Any?) -> Unit,
    private val onItemDelete: (Any?, Any?) -> Unit,
    private val onItemToggle: (Any?, Any?) -> Unit,
    private val onItemSwipe: (Any?) -> Unit,
    private val onItemAdd: (Any?) -> Unit,
    private val onItemRemove: (Any?) -> Unit,
    private val listener: DashboardEventHandler,
    private val adjustedCurrentDate: Boolean,
    private val mealTypeList: MutableState<PlanItemState>,
    private val dietPlanList: MutableState<PlanItemState>,
) {
   /**
    * Takes the reorderable scope and the drag flag from the reorderable list. Only the meal-item
    * branch receives them.
    */
   @Composable
   operator fun invoke(
        top: ReorderableCollectionItemScope,
        isDragging: Boolean,
    ) {
        // A MealItem2 of any type other than these four renders nothing here.
        when (val current = item) {
            is PlanLazyHeader -> {
                val d = current.meal
                // Edit mode from appdata goes in as totalDuration. Both state lists are read
                // through .value during composition, so changing either one recomposes this card.
                // onReorder is passed as the exercise toggle.
                MealCardComposables.MealContent(
                   user = user,
                    dietMeal = d,
                    exercisePlanListState = mealTypeList.value,
                   dietPlanListState = dietPlanList.value,
                   totalDuration = appdata.isEditMode(),
                   isPremium = user.isPremium(),
                  onToggleExercise = onReorder,
                                onLongPress = onLongPress,
                    )
                }
            is PlanLazyMealItem -> {
                // index is null in every call. onItemDelete goes to onCopyClick and onItemAdd goes
                // to _onAddMealFood, so follow each callback by this mapping rather than by its
                // name.
                PlanMealItem(
                     composableScope = top,
                    index = null,
                    item = current,
                    user = user,
                    totalDuration = appdata.isEditMode(),
                   onToggleExercise = onItemClick,
                                onLongPress = onItemLongClick,
                   onItemMove = onItemMove,
                              onItemDrop = onItemDrop,
                    onEditClick = onItemEdit,
                  onCopyClick = onItemDelete,
                    onToggleComplete = onItemToggle,
                                isDragging = isDragging,
                    onSwipeAction = onItemSwipe,
                _onAddMealFood= onItemAdd,
                   onRemoveClick = onItemRemove,
                    )
                }
            is PlanLazyButton -> {
                // Keyed on listener and current, so the same ViewModelCallbackLambda is reused
                // across recompositions and rebuilt only when one of the two changes.
                val h = remember(listener, current) { ViewModelCallbackLambda(listener, current, 2) }
                SectionDivider(
                    onClick = h
                    )
                }
           is CopyFromYesterday -> {
                val h = current.copyFromYesterdayData
                // Mode 2 routes the clicked value to onMealProgressAction and mode 3 routes it to
                // onAddMealClick, both cast to CopyFromYesterdayData. The key is listener alone
                // because the wrappers hold no item.
                val mealProgressAction = remember(listener) { ExerciseActionCallback(2, listener) }
                val onAddMealClick = remember(listener) { ExerciseActionCallback(3, listener) }
                // adjustedCurrentDate is passed as isUserPlan.
                AppUtils.EatenCountHeader(
                    copyFromYesterdayData = h,
                    isUserPlan = adjustedCurrentDate,
                     mealProgressAction = mealProgressAction,
                    onAddMealClick = onAddMealClick
                    )
                }

        }
    }
}
