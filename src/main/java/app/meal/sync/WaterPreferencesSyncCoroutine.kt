/*
 * Converts the user's water preferences into a map and sends it through updateWaterPreferences. It
 * returns without a call when there are no preferences or no water preferences.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class WaterPreferencesSyncCoroutine(
    private val user: User,
    private val repositories: WaterRepositories
) {
    suspend fun sync() {
        val prefs = user.preferences?.waterPreferences ?: return
        // Codes 0, 1 and 2 map to names, and any other code is sent as an empty string.
        val containerTypeValue = when (prefs.selectedContainerType) {
            0 -> "glass"
            1 -> "bottle"
            2 -> "custom"
            else -> ""
        }

        // The volume is sent in litres, so 250 ml becomes 0.25.
        repositories.userRepository.updateWaterPreferences(hashMapOf(
            "selectedContainerType" to containerTypeValue,
            "selectedContainerVolume" to prefs.selectedContainerVolumeMl / 1000.0,
            "selectedNumberOfContainers" to prefs.selectedNumberOfContainers
        ), false)
    }
}
