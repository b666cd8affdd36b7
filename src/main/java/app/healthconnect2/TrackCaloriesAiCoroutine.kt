/*
 * Marks the trackingCaloriesAI feature as used through the meal repository.
 */
package app.healthconnect2

suspend fun TrackCaloriesAiCoroutine(service: MealRepository2) {
    service.updateUsedFeatures("trackingCaloriesAI")
}
