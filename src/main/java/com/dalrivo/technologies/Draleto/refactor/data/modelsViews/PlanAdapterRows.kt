package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.plan.banner.BannerRecyclerItem
import app.plan.banner.DailyRecordRecyclerParamaters
import app.plan.banner.ExerciseLazyItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.AddingMealItemButton
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderExercise

// The other rows of the plan list of the daily record dailyRecordID (see PlanAdapterMealItem).

/** The calorie dashboard; in cooking mode its calories part is hidden. */
data class PlanAdapterDashboardCalories(val dailyRecordID: String, val isCookingMode: Boolean) : PlanAdapterMain()

/** The day's header with its record and the screen's parameters. */
data class PlanAdapterDailyRecordHeader(val dailyRecordID: String, val dailyRecordHeaderRecyclerItem: DailyRecordRecyclerParamaters) : PlanAdapterMain()

/** The "add food" button under a meal. */
data class PlanAdapterAddingButtonMealItem(val dailyRecordID: String, val addingMealItemButton: AddingMealItemButton) : PlanAdapterMain()

/** The "add exercise" button under the exercises. */
data class PlanAdapterAddingButtonExercise(val dailyRecordID: String) : PlanAdapterMain()

/** The exercises' header. */
data class PlanAdapterHeaderExercise(val dailyRecordID: String, val headerExercise: HeaderExercise) : PlanAdapterMain()

/** One exercise of the day. */
data class PlanAdapterExercise(val dailyRecordID: String, val cellExerciseItemViewHolder: ExerciseLazyItem) : PlanAdapterMain()

/** The premium banners. */
data class PlanAdapterBanners(val dailyRecordID: String, val bannerRecyclerItem: BannerRecyclerItem) : PlanAdapterMain()

/** The row that offers to adjust the servings of the day. */
data class PlanAdapterAdjustServings(val dailyRecordID: String) : PlanAdapterMain()

/** The shortcut buttons (search, scan …). */
data class PlanAdapterSearchButton(val dailyRecordID: String) : PlanAdapterMain()

/** The counting-calories tutorial's header. */
data class PlanAdapterPlannerHeaderTutorial(val dailyRecordID: String) : PlanAdapterMain()

/** The water header and the water tracker. */
data class PlanAdapterHeaderWater(val dailyRecordID: String) : PlanAdapterMain()
data class PlanAdapterBodyWater(val dailyRecordID: String) : PlanAdapterMain()

/** The referral banner, the shortcut rows and the spacer at the end of the list. */
data class PlanAdapterReferralBannerDraletoPremium(val dailyRecordID: String) : PlanAdapterMain()
data class PlanAdapterShortcutsPremium(val dailyRecordID: String) : PlanAdapterMain()
data class PlanAdapterShortcuts(val dailyRecordID: String) : PlanAdapterMain()
data class PlanAdapterSpacer(val dailyRecordID: String) : PlanAdapterMain()

/** The meal-plan builder and meal-planning banners. */
data class PlanAdapterMealPlanBuilderBanners(val dailyRecordID: String) : PlanAdapterMain()
data class PlanAdapterMealPlanningBanner(val dailyRecordID: String) : PlanAdapterMain()
