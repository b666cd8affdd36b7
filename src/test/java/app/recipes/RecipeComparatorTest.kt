package app.recipes

import org.junit.Assert.assertTrue
import org.junit.Test

/** Recipe list sorting: keys past 28 sort decimal integer strings; keys 0–28 need Recipe rows. */
class RecipeComparatorTest {

    @Test
    fun stringKeyComparesNumbersNotText() {
        // As text "12" < "7"; as integers 7 < 12.
        assertTrue(RecipeComparator(29).compare("7", "12") < 0)
    }

    @Test(expected = NumberFormatException::class)
    fun stringKeyRejectsNonNumericText() {
        RecipeComparator(29).compare("seven", "12")
    }

    @Test(expected = ClassCastException::class)
    fun recipeKeyRejectsRowsOfAnotherType() {
        RecipeComparator(0).compare("7", "12")
    }
}
