package com.dalrivo.technologies.Draleto.refactor.data.local.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The day's nutrition score: the grade shown for it and how it is read from Firestore. */
class NutritionScoreTest {

    @Test
    fun gradeFollowsTheTotalRoundedToWholePercent() {
        fun grade(total: Double) = NutritionScore(total = total).getCategory()

        assertEquals(NutritionScoreCategory.EXCELENT, grade(0.896)) // 89.6 counts as 90
        assertEquals(NutritionScoreCategory.GOOD, grade(0.894))
        assertEquals(NutritionScoreCategory.GOOD, grade(0.754))
        assertEquals(NutritionScoreCategory.FAIR, grade(0.546)) // 54.6 counts as 55
        assertEquals(NutritionScoreCategory.POOR, grade(0.544))
    }

    @Test
    fun firestoreScoreTakesAnyNumberAndReadsMissingOrOtherValuesAsZero() {
        val data = hashMapOf<String, Any>("total" to 1, "calories" to 0.5f, "protein" to 7L, "fiber" to "high")

        val score = NutritionScore.fromFirebase(data)!!

        assertEquals(1.0, score.total, 0.0)
        assertEquals(0.5, score.calories, 0.0)
        assertEquals(7.0, score.protein, 0.0)
        assertEquals(0.0, score.fiber, 0.0)
        assertEquals(0.0, score.fats, 0.0)
        assertNull(NutritionScore.fromFirebase(null))
    }
}
