package activitylevel

import P0.Z2
import androidx.compose.runtime.MutableState

class EnabledFlagCollector(
    @JvmField val source: Z2,
    @JvmField val enabledFlow: MutableState<Boolean>
) {
    suspend fun collect() {
        // Calls source.c() only while the flag is false; otherwise does nothing.
        if (!enabledFlow.value) {
            source.c()
        }
    }
}
