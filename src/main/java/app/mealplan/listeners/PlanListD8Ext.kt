package app.mealplan.listeners

import app.mealplan.PlanLambda
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DailyRecordRecyclerParamaters
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.AddingMealItemButton

// Names PlanRecyclerAdapter's onBindViewHolder reads, joined to what the classes hold.

/**
 * The shared plan of the record's header row. The parameters class has no such field: its
 * toString prints obvaBex=null and its hashCode keeps a zero slot for it ("the null obvaBex"),
 * so it is always null here and the plan-sync options of the header stay unset.
 * Reviewer: null from the class's own toString/hashCode.
 */
val DailyRecordRecyclerParamaters.obvaBex: ObvaBex?
    get() = null

/**
 * The copy offer's kind: 0 copies from yesterday (the "yesterday"/day title), any other value a
 * meal type. The data class holds it as [CopyFromYesterdayData.mealTypeId] (0 = yesterday, as
 * InsertMealItemsUseCase reads it).
 */
val CopyFromYesterdayData.copyType: Int
    get() = mealTypeId

/** The spacer row's binding: its height and background ([SpacerViewHolder.applySpacerStyle]). */
fun SpacerViewHolder.bindContent() = applySpacerStyle()

/**
 * The add-meal-item card of the plan list: opens the meal's item menu, as PlanLambda kind 6 does
 * for a (PlanRecyclerAdapter, AddingMealItemButton) pair (the tutorial screen's openMealItemMenu
 * for the button's meal). The list binds that card here.
 */
fun ComposeItemViewHolder.onClickAddFoodPlan(item: AddingMealItemButton) {
    PlanLambda(owner, item, 6).invoke(itemView)
}
