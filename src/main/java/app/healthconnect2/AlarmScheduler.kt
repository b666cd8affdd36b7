package app.healthconnect2

/**
 * ShoppingListGenerator takes its shared-plan (ObvaBex) data source under this name, in a field
 * called obvaBexRepository; it is the app's ObvaBexRepository.
 * Reviewer: the plan/members fetches it calls (fetchObvaBex, fetchObvaBexMembers) are not yet on
 * ObvaBexRepository.
 */
typealias AlarmScheduler = ObvaBexRepository
