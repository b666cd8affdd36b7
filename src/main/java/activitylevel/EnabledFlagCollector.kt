package activitylevel

import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState

class EnabledFlagCollector(
    @JvmField val source: SheetState,
    @JvmField val enabledFlow: MutableState<Boolean>
) {
    suspend fun collect() {
        // Calls source.c() only while the flag is false; otherwise does nothing.
        if (!enabledFlow.value) {
            source.hide()
        }
    }
}
