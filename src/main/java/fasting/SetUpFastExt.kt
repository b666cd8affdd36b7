package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SetUpFastFragment

/**
 * SetUpFastResultHandler calls this once the duration picker has moved the end and its label: the
 * shown duration is recomputed from the two calendars (SetUpFastFragment.updateTimer).
 */
fun SetUpFastFragment.onFastTimesChanged() = updateTimer()
