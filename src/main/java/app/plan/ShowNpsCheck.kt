/*
 * After a two-second pause, decides from shared preferences whether to show the NPS survey. Under
 * the old logic it shows the survey when the plan-view counter hits one of a fixed set of counts.
 * Otherwise, including when the flag is null, it has the stored NPS data evaluate recent daily
 * records. It then rereads the data, and if requireShow is set it saves a copy stamped with the
 * current time and shows the survey.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.NpsData
import kotlinx.coroutines.delay

suspend fun PlanFragment.showNpsCheck() {
    delay(2000)
    var npsData: NpsData?
    var requireShow: Unit?
    val timesInPlanView =
        getMSharedPreferences().prefs.getInt("countTimesInPrincipalFragment", -1)
    getMSharedPreferences().prefs.getInt("TIMES_IN_PLAN_VIEW_AS_PREMIUM", 0)
    Log.d("NPS_DATA", "timeinplanview $timesInPlanView")
    val newLogicNps = getMSharedPreferences().getShowNewLogicNps()
    if (newLogicNps == false) {
        val shouldShowNps =
            when (timesInPlanView) {
                // For example, a counter of 25 shows the survey and 26 does not; the default of -1
                // never matches.
                5, 25, 50, 100, 160, 250, 500 -> true
                else -> false
            }
        if (shouldShowNps) {
            showNpsSurvey()
        }
    } else {
        npsData = getMSharedPreferences().getNpsData()
        requireShow =
            npsData?.requireShowNps(
                (planViewModel.userStateFlow.value.planData?.filterRecentRecords()?.mapNotNull {
                    it.value.dailyRecord
                }
                    ?: emptyList()),
            )
        println("times per view $requireShow")
        val currentNpsData: NpsData? = getMSharedPreferences().getNpsData()

        if (currentNpsData?.requireShow == true) {
            getMSharedPreferences().setNpsData(
                getMSharedPreferences().getNpsData()?.copy(System.currentTimeMillis()),
            )
            showNpsSurvey()
        }
    }
}
