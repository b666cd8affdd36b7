/*
 * Expands a bottom sheet, suspending until the expand animation ends.
 */
package activitylevel
import androidx.compose.material3.SheetState


class IronKey(
    private val sheetState: SheetState,
) {
    suspend fun run() {
        sheetState.expand()
    }
}
