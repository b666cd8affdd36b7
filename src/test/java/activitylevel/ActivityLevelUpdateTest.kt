package activitylevel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Picking one of the five activity-level options: level stored, only that option checked. */
class ActivityLevelUpdateTest {
    private val checks = List(5) { mutableStateOf(true) }

    private fun pick(option: Int, user: User = User(preferences = Preferences()), selected: MutableState<Boolean> = checks[option.coerceIn(0, 4)]): User {
        ActivityLevelUpdate(checks[0], checks[1], checks[2], checks[3], checks[4], mutableStateOf(user), selected, option)()
        return user
    }

    @Test
    fun theChosenOptionIsTheOnlyOneCheckedAndStoresItsLevel() {
        val user = pick(2)

        assertEquals(listOf(false, false, true, false, false), checks.map { it.value })
        assertEquals(3, user.preferences!!.exercisePreferences.phyisicalActivityLevel)
        assertEquals("Fácil", user.preferences!!.exercisePreferences.setting)
    }

    @Test
    fun levelsRunFromOneToFiveWithAnyOtherOptionTheHighest() {
        val levels = listOf(0, 1, 3, 9).map { pick(it).preferences!!.exercisePreferences.phyisicalActivityLevel }

        assertEquals(listOf(1, 2, 4, 5), levels)
    }

    @Test
    fun aUserWithoutPreferencesFailsWithAllOptionsCleared() {
        val selected = mutableStateOf(false)

        assertThrows(NullPointerException::class.java) { pick(1, User(preferences = null), selected) }
        assertEquals(listOf(false, false, false, false, false, false), checks.map { it.value } + selected.value)
    }
}
