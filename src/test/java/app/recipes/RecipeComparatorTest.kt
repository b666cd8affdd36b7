package app.recipes

import org.junit.Assert.assertTrue
import org.junit.Test

/** Recipe list sorting: keys past 28 sort decimal integer strings. */
class RecipeComparatorTest {

    @Test
    fun stringKeyComparesNumbersNotText() {
        // As text "12" < "7"; as integers 7 < 12.
        assertTrue(RecipeComparator(29).compare("7", "12") < 0)
    }
}
