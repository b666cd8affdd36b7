package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment

// FoodsFragment's launch flags under the accessor names the tutorial's slide callback reads them
// by (the fragment's arguments FROM_BUILD_MEAL, FROM_CONFIGURE_PLAN, IN_PLAN_MODE, IS_CUSTOM_FOODS
// and MEAL).

fun FoodsFragment.isFromBuildMeal(): Boolean = fromBuildMeal

fun FoodsFragment.isFromConfigurePlan(): Boolean = fromConfigurePlan

fun FoodsFragment.isInPlanMode(): Boolean = inPlanMode

fun FoodsFragment.isCustomFoods(): Boolean = isCustomFoods

fun FoodsFragment.getMeal() = meal
