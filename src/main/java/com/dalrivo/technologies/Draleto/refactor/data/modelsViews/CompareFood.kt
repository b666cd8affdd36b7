package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import java.io.Serializable

/**
 * One food or recipe in the compare-foods list. The haveTheMost* flags are set by
 * CompareFoodAdapter.updateHighlights; showRollNumberAnimation lets the row roll its numbers once.
 */
class CompareFood(var mealItem: MealItem) : Serializable {
    var haveTheMostCalories = false
    var haveTheMostProteins = false
    var haveTheMostCarbs = false
    var haveTheMostFat = false
    var haveTheMostFiber = false
    var haveTheMostSugar = false
    var haveTheMostSodium = false
    var haveTheMostSatFat = false
    var haveTheMostTransFat = false
    var showRollNumberAnimation = true
}
