package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

/**
 * Dims or restores the tutorial's submit button for [dailyRecord] (the fragment's companion
 * updateSubmitButtonAlpha), in the member form CountCaloriesTutorialHandler calls it.
 */
fun CountCaloriesTutorialFragment.updateSubmitButtonAlpha(dailyRecord: DailyRecord): Unit =
    CountCaloriesTutorialFragment.updateSubmitButtonAlpha(this, dailyRecord)
