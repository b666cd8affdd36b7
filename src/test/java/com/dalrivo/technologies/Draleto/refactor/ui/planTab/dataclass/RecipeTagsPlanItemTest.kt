package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A planned recipe's tags: read from the stored map, then carried onto the local meal model. */
class RecipeTagsPlanItemTest {
    private fun tags(vararg set: String): RecipeTagsPlanItem =
        RecipeTagsPlanItem.fetchRecipeTagsPlanItemHashMap(HashMap<String, Any?>().apply { set.forEach { put(it, true) } })

    @Test
    fun tagsAreReadUnderTheirCamelCaseNames() {
        val item = tags("tagDesayuno", "tagKeto", "tag15Min", "tagBajoCarbohidratos")
        assertEquals(listOf(true, true, true, true), listOf(item.tagDesayuno, item.tagKeto, item.tag15Min, item.tagBajoCarbohidratos))
        assertFalse(item.tagCena)
    }

    @Test
    fun snakeCaseKeysAndNonBooleanValuesReadAsFalse() {
        val item = RecipeTagsPlanItem.fetchRecipeTagsPlanItemHashMap(
            hashMapOf("tag_desayuno" to true, "tagCena" to "true", "tagVegano" to null)
        )
        assertEquals(listOf(false, false, false), listOf(item.tagDesayuno, item.tagCena, item.tagVegano))
    }

    @Test
    fun mealMomentsLandOnTheirOwnSlots() {
        val morning = tags("tagMediaManana").toRecipeTagsModel()
        assertTrue(morning.hasMidMorningTag)
        assertFalse(morning.hasMidAfternoonTag)
        val afternoon = tags("tagMediaTarde", "tagPostre").toRecipeTagsModel()
        assertTrue(afternoon.hasMidAfternoonTag)
        assertFalse(afternoon.hasMidMorningTag)
        assertTrue(afternoon.hasDessertTag)
    }

    @Test
    fun aSideDishSaladNeedsBothTheSaladAndTheSideDishTag() {
        val both = tags("tagEnsalada", "tagAcompanamiento").toRecipeTagsModel()
        assertEquals(listOf(true, true, true), listOf(both.hasSaladTag, both.hasComplementaryMeal, both.hasComplementarySalad))
        val saladOnly = tags("tagEnsalada").toRecipeTagsModel()
        assertTrue(saladOnly.hasSaladTag)
        assertFalse(saladOnly.hasComplementaryMeal)
        assertFalse(saladOnly.hasComplementarySalad)
    }

    @Test
    fun shakesSaucesAndSoupsFillBothOfTheirSlots() {
        val model = tags("tagBatidos", "tagSalsasAderezos", "tagSopasCremas").toRecipeTagsModel()
        assertEquals(listOf(true, true), listOf(model.hasSmoothieTag, model.hasShakeTag))
        assertEquals(listOf(true, true), listOf(model.hasSauceTag, model.hasSaucesAndDessings))
        assertEquals(listOf(true, true), listOf(model.hasSoupTag, model.hasSoupAndCreamsTag))
        assertFalse(model.hasSaladDressingTag)
    }

    @Test
    fun cookingAndDietTagsKeepTheirMeaning() {
        val model = tags("tag15Min", "tagSpicy", "tagSeaFoodFree", "tagFacilPreparacion", "tagBajoCalorias").toRecipeTagsModel()
        assertTrue(model.hasUnder15MinutesTag)
        assertTrue(model.hasSpicyTag)
        assertTrue(model.hasShellFishFreeTag)
        assertTrue(model.hasEasyCookingTag)
        assertTrue(model.hasLowInCaloriesTag)
        assertFalse(model.hasPlannerTag)
        assertFalse(model.hasHighInProteinsTag)
    }
}
