package domain

/**
 * The day-record access ObvaBexViewModel saves the meal plan builder's record through
 * (saveDailyRecord): the builder's own RecordSyncRepository.
 * Reviewer: joined by role (the builder pastes a day and saves it through this view model).
 */
typealias SyncRepository = app.mealplan.RecordSyncRepository
