package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The user's unit choices (metric/imperial, kcal/kJ) and the units the app shows for them. */
class MetricPreferencesTest {
    private val metric = MetricPreferences(massVolumeUnit = "metric", lengthUnit = "metric", energyUnit = "kcal")
    private val imperial = MetricPreferences(massVolumeUnit = "imperial", lengthUnit = "imperial", energyUnit = "kj")

    @Test
    fun energyIsShownInKcalOrKilojoules() {
        assertEquals("kcal", metric.fetchUnitOfCalorieToShow())
        assertEquals("kJ", imperial.fetchUnitOfCalorieToShow())
        assertFalse(metric.isKj())
        assertTrue(imperial.isKj())
    }

    @Test
    fun volumeAndDisplayedSystemsFollowTheMassVolumeAndLengthChoice() {
        assertEquals("ml", metric.getVolumeUnitOfMeasurement())
        assertEquals("fl/oz", imperial.getVolumeUnitOfMeasurement())
        assertEquals("g, ml", metric.fetchMassVolumesToShow())
        assertEquals("oz, fl oz", imperial.fetchMassVolumesToShow())
        assertEquals("cm", metric.fetchLengthToShow())
        assertEquals("ft, in", imperial.fetchLengthToShow())
        assertTrue(imperial.isImperialMassVolume() && imperial.isImperialLength())
        assertFalse(metric.isImperialMassVolume() || metric.isImperialLength())
    }

    @Test
    fun unknownStoredValuesAreRejectedByTheUnitLookupsButReadAsNotImperial() {
        val odd = MetricPreferences(massVolumeUnit = "Imperial", lengthUnit = "feet", energyUnit = "KJ")

        assertThrows(Failure.InconsistentData::class.java) { odd.fetchUnitOfCalorieToShow() }
        assertThrows(Failure.InconsistentData::class.java) { odd.getVolumeUnitOfMeasurement() }
        assertFalse(odd.isKj())
        assertFalse(odd.isImperialMassVolume())
        assertFalse(odd.isImperialLength())
    }
}
