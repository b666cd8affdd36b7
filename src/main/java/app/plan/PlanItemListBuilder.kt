package app.plan

import app.plan.banner.DailyRecordRecyclerParamaters
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * What a day page's list is built from for [record]: the page's parameters ([params], from
 * MealPlanBuilderDayFragment.buildPagerData) with that record in place of the one they were made
 * for. The day adapter (MealPlanBuilderAdapter.updateData) turns them into its rows.
 */
fun buildPlanItemList(params: DailyRecordRecyclerParamaters, record: DailyRecord): DailyRecordRecyclerParamaters =
    params.copy(dailyRecord = record)
