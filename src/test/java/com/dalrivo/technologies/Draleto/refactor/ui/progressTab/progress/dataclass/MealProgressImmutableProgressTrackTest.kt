package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The day's calorie target is shown in the signed-in user's energy unit (1 kcal = 4.184 kJ). */
class MealProgressImmutableProgressTrackTest {
    private val track = MealProgressImmutableProgressTrack(
        2000.0, 100.0, 250.0, 70.0, null, null, null, null, null, null, null, 1500.0,
        fixedStatus = null, didShowLoggedDayStreakNotification = null, didShowPerfectDayStreakNotification = null,
        isLoggedDayEventLogged = null, isLoggedDayOutOfRangeEventLogged = null, nutrientsProgress = null, nutritionScore = null
    )

    private fun signIn(energyUnit: String) {
        UserSession.user = User(preferences = Preferences(metricPreferences = MetricPreferences("metric", "metric", energyUnit)))
    }

    @After
    fun signOut() {
        UserSession.user = null
    }

    @Test
    fun aKilojouleUserSeesTheTargetInKilojoules() {
        signIn("kj")
        assertEquals(8368.0, track.targetCaloriesWithSelectedMetric, 1e-9)
    }

    @Test
    fun aKcalUserOrNoUserSeesKcal() {
        signIn("kcal")
        assertEquals(2000.0, track.targetCaloriesWithSelectedMetric, 0.0)
        UserSession.user = null
        assertEquals(2000.0, track.targetCaloriesWithSelectedMetric, 0.0)
    }
}
