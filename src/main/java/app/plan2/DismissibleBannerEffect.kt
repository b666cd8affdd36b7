/*
 * Runs a banner's dismissal once the meal item is not being dragged: when dismissing, it waits 220
 * ms, drops the banner's key from the shared snapshot map and then calls the function held in
 * onDismissed.
 */
package app.plan2

import android.util.Log
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

class DismissibleBannerEffect(
    private val isDraggingMealItem: Boolean,
    private val isDismissing: Boolean,
    private val bannerKeys: androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>, // was h1.s_2: ActionRunner casts the same ids to SnapshotStateMap<String, Boolean>
    private val bannerKey: String,
    private val onDismissed: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        if (!isDraggingMealItem) {
            Log.d("PlanScreen", "launch effect AnimatedDismissibleBanner - isDismissing=$isDismissing isDraggingMealItem $isDraggingMealItem")
            if (isDismissing) {
                delay(220L)
                // Removal comes before the callback, and if the coroutine is cancelled during the
                // delay, neither of them happens.
                bannerKeys.remove(bannerKey)
                (onDismissed.value as () -> Any?).invoke()
            }
        }
    }
}
