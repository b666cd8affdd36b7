package nutrition.cards

import app.nutrition.rules.NutrientType
import app.nutrition.rules.VitaminStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The vitamins and minerals cards' overall status, counted from each nutrient's own category. */
class NutrientCardStatusTest {
    private fun vitamins(vararg categories: VitaminStatus?, id: NutrientType = NutrientType.VITAMINS) =
        NutrientVitamins(id, 0, "Vitamins", "", null,
            categories.mapIndexed { i, c -> VitaminRequirement("v$i", NutrientType.VITAMIN_C, 0, 90.0, 75.0, 0.0, c, "mg") },
            false)

    private fun minerals(vararg categories: Macro?, id: NutrientType = NutrientType.MINERALS) =
        NutrientsMinerals(id, 0, "Minerals", "", null,
            categories.mapIndexed { i, c -> MineralRequirement("m$i", NutrientType.IRON, 0, 8.0, 18.0, 0.0, c, "mg") },
            false)

    @Test
    fun vitaminsAreOnTrackWhenOnTrackOnesOutnumberTheRest() {
        val card = vitamins(VitaminStatus.ON_TRACK, VitaminStatus.ON_TRACK, VitaminStatus.ON_TRACK, VitaminStatus.LOW, VitaminStatus.TOO_LOW)
        assertEquals(VitaminStatus.ON_TRACK, card.status)
        assertEquals(2, card.statusCode)
    }

    @Test
    fun aTieBetweenOnTrackAndTheRestIsNotOnTrack() {
        val card = vitamins(VitaminStatus.ON_TRACK, VitaminStatus.ON_TRACK, VitaminStatus.LOW, VitaminStatus.TOO_LOW)
        assertEquals(VitaminStatus.LOW, card.status)
        assertEquals(1, card.statusCode)
    }

    @Test
    fun vitaminsAreTooLowWhenTooLowOnesOutnumberLowOnes() {
        val card = vitamins(VitaminStatus.TOO_LOW, VitaminStatus.TOO_LOW, VitaminStatus.LOW, VitaminStatus.ON_TRACK, null)
        assertEquals(VitaminStatus.TOO_LOW, card.status)
        assertEquals(0, card.statusCode)
    }

    @Test
    fun aCardThatIsNotTheVitaminsCardHasNoStatus() {
        val card = vitamins(VitaminStatus.ON_TRACK, id = NutrientType.MINERALS)
        assertNull(card.status)
        assertNull(card.statusCode)
    }

    @Test
    fun mineralsAreOnTrackWhenOnTrackOnesOutnumberTheRest() {
        val card = minerals(Macro.ON_TRACK, Macro.ON_TRACK, Macro.LOW)
        assertEquals(Macro.ON_TRACK, card.status)
    }

    @Test
    fun noMineralsAtAllCountAsLow() {
        val card = minerals()
        assertEquals(Macro.LOW, card.status)
        assertEquals(Macro.LOW.percentage, card.progressPercentage)
    }

    @Test
    fun aCardThatIsNotTheMineralsCardHasNoStatus() {
        val card = minerals(Macro.ON_TRACK, id = NutrientType.VITAMINS)
        assertNull(card.status)
        assertNull(card.progressPercentage)
    }
}
