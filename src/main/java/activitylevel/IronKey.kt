package activitylevel

import P0.Z2

class IronKey(
    private val sheetState: Z2,
) {
    suspend fun run() {
        sheetState.b()
    }
}
