package ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.Assert.assertEquals
import org.junit.Test

/** The check-in's premium gate: premium users (or a user not loaded yet) get through, free users don't. */
class CheckInPremiumGateTest {
    private val gate = mutableStateOf(true)
    private val measureVisible = mutableStateOf(false)

    private fun tap(user: MutableState<User?>?, id: Int = 0): List<Boolean> {
        CheckInPremiumGate(user, null, gate, measureVisible, id)()
        return listOf(gate.value, measureVisible.value)
    }

    @Test
    fun aPremiumUserOpensTheGateAndShowsTheMeasures() {
        assertEquals(listOf(false, true), tap(mutableStateOf(User().apply { isPremium = true })))
    }

    @Test
    fun aFreeUserStaysBehindTheGate() {
        assertEquals(listOf(true, false), tap(mutableStateOf(User()), id = 0))
        assertEquals(listOf(true, false), tap(mutableStateOf(User()), id = 1))
    }

    @Test
    fun aUserNotLoadedYetPassesTheGate() {
        assertEquals(listOf(false, true), tap(mutableStateOf(null)))
    }
}
