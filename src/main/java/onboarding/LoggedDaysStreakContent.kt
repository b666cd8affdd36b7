/*
 * Composable content for a LoggedDaysStreakFragment: index 0 renders OnboardingSection, and any
 * other index wraps that same index-0 content in AppTheme(false).
 */
package onboarding

import androidx.compose.runtime.Composable
import app.util2.OnboardingSection
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import app.ui.theme.AppTheme

class LoggedDaysStreakContent(
    private val fragment: LoggedDaysStreakFragment,
    private val days: ArrayList<*>,
    private val index: Int
) {

    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                val fragment = this.fragment
                val onBoardingViewModel = fragment.onboardingViewModel
                // take(7) keeps at most the first seven entries: a list of 10 gives 7, and a list
                // of 3 gives all 3.
                val lastDays = days.take(7)
                // !! throws during composition if no daily record for the date is loaded yet.
                val dailyRecord = fragment.dailyRecordViewModel.dailyRecordByDate.value!!
                OnboardingSection(fragment, onBoardingViewModel, lastDays, dailyRecord)
            }
            else -> {
                AppTheme(false) {
                    LoggedDaysStreakContent(fragment, days, 0)()
                }
            }
        }
    }
}
