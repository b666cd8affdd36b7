/*
 * Reports one ScrollState flag per classId; with value 0 and maxValue 300, kinds 0 and 2 return
 * true and kinds above 2 return false.
 */
package app.ui.compose2

import androidx.compose.foundation.ScrollState

/** Reads a flag from [scrollState]; [classId] selects which. */
class ScrollStateLambda(val scrollState: ScrollState, val classId: Int) : () -> Boolean {

    override fun invoke(): Boolean {
        return when (classId) {
            0 -> scrollState.value == 0
            1 -> scrollState.isScrollInProgress
            2 -> scrollState.value < scrollState.maxValue
            else -> scrollState.value > 0
        }
    }
}
