package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order of the nutrients in a food's detail, by the user's country. */
@RunWith(RobolectricTestRunner::class)
class MacroPositionTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val paraguay = AppConfig.Paraguay.getCountryKey()
    private val uruguay = AppConfig.Uruguay.getCountryKey()
    private val peru = AppConfig.Peru.getCountryKey()

    @Test
    fun paraguayKeepsItsOwnOrderInBothMaps() {
        val forMealItem = MacroPosition.fetchMacroSortByCountryForMealItemName(context)
        val forFood = MacroPosition.fetchMacroSortByCountry(context)

        assertEquals(forMealItem[uruguay], forMealItem[paraguay])
        assertNotEquals(forMealItem[peru], forMealItem[paraguay])
        assertEquals(forFood[uruguay], forFood[paraguay])
    }
}
