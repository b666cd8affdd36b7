package activitylevel

import P0.Z2

/**
 * Does nothing when sheetState is null.
 */
suspend fun refreshSuspendAction(sheetState: Z2?) {
    sheetState?.c()
}
