package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** A planned recipe's tags: read from the stored map by their camelCase names; the side-dish salad slot needs both tags. */
class RecipeTagsPlanItemTest {
    private fun tags(vararg set: String): RecipeTagsPlanItem =
        RecipeTagsPlanItem.fetchRecipeTagsPlanItemHashMap(HashMap<String, Any?>().apply { set.forEach { put(it, true) } })

    @Test
    fun tagsAreReadUnderTheirCamelCaseNames() {
        val item = tags("tagDesayuno", "tagBajoCarbohidratos")
        assertEquals(listOf(true, true), listOf(item.tagDesayuno, item.tagBajoCarbohidratos))
        assertFalse(item.tagCena)
    }

    @Test
    fun aSideDishSaladNeedsBothTheSaladAndTheSideDishTag() {
        assertEquals(true, tags("tagEnsalada", "tagAcompanamiento").toRecipeTagsModel().hasComplementarySalad)
        assertEquals(false, tags("tagEnsalada").toRecipeTagsModel().hasComplementarySalad)
    }
}
