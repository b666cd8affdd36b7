package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Search results' nutrient source, unit and processing level, read from their stored text. */
class NutrientLookupsTest {

    @Test
    fun sourceFallsBackToOfficialAndEstimatedCoversMatches() {
        assertEquals(NutrientSource.MATCH, NutrientSource.fromValue("match"))
        assertEquals(NutrientSource.OFFICIAL, NutrientSource.fromValue(null))
        assertEquals(NutrientSource.OFFICIAL, NutrientSource.fromValue("lab"))
        assertTrue(NutrientSource.isEstimatedByDraleto("estimated"))
        assertTrue(NutrientSource.isEstimatedByDraleto("match"))
        assertFalse(NutrientSource.isEstimatedByDraleto("original"))
    }

    @Test
    fun unitFallsBackToGrams() {
        assertEquals(NutrientUnit.KJ, NutrientUnit.fromId("kJ"))
        assertEquals(NutrientUnit.G, NutrientUnit.fromId("oz"))
        assertEquals(NutrientUnit.G, NutrientUnit.fromId(null))
    }

    @Test
    fun processingLevelHasNoDefault() {
        assertEquals(ProcessingLevel.ULTRA_PROCESSED, ProcessingLevel.fromId("ultra-processed"))
        assertNull(ProcessingLevel.fromId("raw"))
        assertNull(ProcessingLevel.fromId(null))
    }
}
