package meal.insert

import app.healthconnect2.MealRepository2

/**
 * The repetitive items the plan loaders and the share-plan screen take along: [tracker] is the
 * repetitive items repository (the component's createRepetitiveItemsRepository) whose pending
 * records they read.
 */
class AnalyticsTracker(val tracker: MealRepository2)
