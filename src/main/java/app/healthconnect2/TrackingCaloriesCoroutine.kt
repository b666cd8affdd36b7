/*
 * Marks the trackingCaloriesAI feature as used through the repository.
 */
package app.healthconnect2

class TrackingCaloriesCoroutine(
    private val repository: MealRepository2) {
    suspend fun execute() {
        repository.updateUsedFeatures("trackingCaloriesAI")
    }
}
