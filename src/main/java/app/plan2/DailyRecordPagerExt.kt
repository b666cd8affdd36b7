package app.plan2

import androidx.compose.runtime.MutableState

/** DailyRecordPager.booleanValue under the name DailyRecordPageSync reads the dragging flag by. */
fun DailyRecordPager.Companion.readBoolean(state: MutableState<*>): Boolean = booleanValue(state)
