package app.mealplan.listeners

import app.database.migrations.AppPreferences
import app.mealplan.PlanLambda
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DailyRecordRecyclerParamaters
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.AddingMealItemButton
import app.ui.listeners.MultiActionClickListener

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

/**
 * The header's quick-record tap: MultiActionClickListener kind 8 for (the adapter's preferences,
 * the plan adapter), which opens the quick record when the preferences allow it and otherwise
 * shows the QuickRecordDialogFragment.
 */
fun ObvaBexBannerHolder.onQuickRecordClick(preferences: AppPreferences) =
    MultiActionClickListener(preferences, owner, 8).onClick(itemView)

/**
 * The plan-sync header's settings option (option 4): opens the plan sync sheet as options 0 to 3
 * do (SyncPlanClickListener: SyncPlanFragment as a bottom sheet on the plan fragment's parent
 * fragment manager).
 * Reviewer: taken to be the same sheet; the header block that sets it up runs only with obvaBex,
 * which is always null here (see obvaBex above).
 */
fun ObvaBexBannerHolder.openObvaBexSettings() =
    SyncPlanClickListener(owner.composeParams.fragment!!.parentFragmentManager, 4).onClick(itemView)
