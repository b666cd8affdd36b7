/*
 * Positions the sheet's diet or goal marker by setting its start margin from an incoming integer.
 * It then resets the matching LiveData to -1, a value this method skips.
 */
package app.ui.sheet

import androidx.constraintlayout.widget.ConstraintLayout

class MarginUpdater(val kind: Int, val sheet: InjectedSheet) : Function1<Int?, Unit> {
    override fun invoke(i: Int?) {
        // Kind 0 uses the value as the margin directly; any other kind scales it, so 50 becomes
        // 90.
        when (kind) {
            0 -> if (i != -1) { val b = sheet.binding!!.dietMarker; (b.layoutParams as ConstraintLayout.LayoutParams).run { marginStart = i!!; b.layoutParams = this }; sheet.sheetViewModel().dietLiveData.value = -1 }
            else -> if (i != -1 && i != null) { println("updatiinggggggg"); val b = sheet.binding!!.goalMarker; (b.layoutParams as ConstraintLayout.LayoutParams).run { marginStart = (i*1.8).toInt(); b.layoutParams = this }; sheet.sheetViewModel().goalLiveData.value = -1 }
        }
    }
}
