package app.recipe.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** The +/- stepper: steps the typed number (or the fallback when it is not an Int) and keeps it within min..max. */
class StepperClickLambdaTest {
    private val sent = mutableListOf<Pair<String, Boolean>>()

    private fun click(value: String, caseId: Int, step: Int = 5, min: Int = 0, max: Int = 20, fallback: Int = 10) =
        StepperClickLambda(value, step, min, max, { v, b -> sent += v to b }, fallback, caseId).invoke()

    @Test fun caseZeroStepsDown() {
        click("12", caseId = 0)
        assertEquals(listOf("7" to true), sent)
    }

    @Test fun anyOtherCaseStepsUp() {
        click("12", caseId = 3)
        assertEquals(listOf("17" to true), sent)
    }

    @Test fun textThatIsNotAnIntStartsFromTheFallback() {
        click("4.5", caseId = 1)
        assertEquals(listOf("15" to true), sent)
    }

    @Test fun resultIsClampedToTheBounds() {
        click("18", caseId = 1)
        click("2", caseId = 0)
        assertEquals(listOf("20" to true, "0" to true), sent)
    }
}
