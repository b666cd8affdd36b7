/*
 * Packs onCopy and yesterdayData into a no-argument function that calls onCopy with that data for
 * every kind.
 */
package app.plan2

import app.plan.banner.CopyFromYesterdayData

class CopyFromYesterdayAction(
    val onCopy: (CopyFromYesterdayData) -> Unit,
    val yesterdayData: CopyFromYesterdayData,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onCopy(yesterdayData)
            else -> onCopy(yesterdayData)
        }
    }
}
