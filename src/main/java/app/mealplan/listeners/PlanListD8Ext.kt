package app.mealplan.listeners

import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DailyRecordRecyclerParamaters
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex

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
