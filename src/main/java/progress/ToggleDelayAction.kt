package progress

import P0.Z2

class ToggleDelayAction(
    private val enabled: Boolean,
    private val controller: Z2,
) {
    /**
     * Calls b() when enabled and c() otherwise; nothing else runs.
     */
    suspend fun run() {
        if (enabled) {
            controller.b()
        } else {
            controller.c()
        }
    }

}
