package app.ui.compose2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.plan.PlanViewModel

/**
 * MealPlanComposables.updateOrderState under the top-level name PlanLambda (kind 14, a card
 * dropped after reordering) imports it by; its list holds the edit-plan cards as EditPlanItem.
 */
@Suppress("UNCHECKED_CAST")
fun updateOrderState(planViewModel: PlanViewModel, order: SnapshotStateList<*>) =
    MealPlanComposables.updateOrderState(planViewModel, order as SnapshotStateList<EditPlanItem>)
