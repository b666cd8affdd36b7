package app.nutrition.progress

import app.nutrition.NutritionInsightBuilder

/**
 * Helpers of the progress tracker screen under the names its coroutines reach them by (session 9,
 * area d3). Each is built over the view model's own stores, so it needs no injection of its own.
 */

/**
 * The food-quality builder NutritionScoreDetailCoroutine runs: it reads the day through the view
 * model's daily record store and the user through its user repository.
 */
val ProgressTrackerViewModel.nutritionInsightBuilder: NutritionInsightBuilder
    get() = NutritionInsightBuilder(context, dailyRecordRepository.recordStore, userRepository)

/**
 * The reader of every stored day DailyRecordProgressLoader publishes into dailyRecordsFlow, over
 * the same daily record store.
 */
val ProgressTrackerViewModel.dailyRecordSource: app.progress3.DailyRecordProgressSource
    get() = app.progress3.DailyRecordProgressSource(dailyRecordRepository.recordStore)
