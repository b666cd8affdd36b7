package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.content.Context
import app.mealplan.listeners.PlanAdapter
import app.plan.PlanViewModel
import app.plan.banner.PlanItemList
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The plan list's adapter built with the argument names the calorie-counting tutorial passes:
 * [userModel] is the adapter's user, [planItemList] its rows, [fragment] the tutorial screen,
 * [viewModel] the plan view model and [paramsFoodHelper] the host's compose parameters. The
 * tutorial imports the adapter's name (the typealias); with these names only this one applies.
 */
fun PlanRecyclerAdapter(
    context: Context,
    dailyRecord: DailyRecord,
    userModel: User,
    planItemList: PlanItemList,
    fragment: CountCaloriesTutorialFragment,
    viewModel: PlanViewModel,
    paramsFoodHelper: ComposeParams,
): PlanAdapter = PlanAdapter(context, dailyRecord, userModel, planItemList, fragment, viewModel, paramsFoodHelper)
