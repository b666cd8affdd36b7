/*
 * Selects one of five mutually exclusive activity-level checkboxes and records the choice in the
 * user's exercise preferences. Each instance carries its caseIndex and works as a no-argument
 * callback; invoking it clears all five check states, stores a level and a fixed setting string,
 * then marks selectedCheckState true.
 */
package activitylevel

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * When selectedCheckState is the same object as one of the five states, setting it after the clear
 * leaves it as the only true one.
 */
class ActivityLevelUpdate (val firstCheckState: MutableState<Boolean>, val secondCheckState: MutableState<Boolean>,
    val thirdCheckState: MutableState<Boolean>, val fourthCheckState: MutableState<Boolean>,
    val fifthCheckState: MutableState<Boolean>, val userState: MutableState<User>, val selectedCheckState: MutableState<Boolean>, val caseIndex: Int): () -> Unit {
    override fun invoke() {
        // The level is caseIndex + 1, so 0 gives 1 and 3 gives 4; any other value, including
        // negatives, falls to the else branch and gives 5.
        when(caseIndex){
            0 -> {
                firstCheckState.value = false
                secondCheckState.value = false
                thirdCheckState.value = false
                fourthCheckState.value = false
                fifthCheckState.value = false
                // The !! throws NullPointerException when preferences is null, after the five
                // states were already cleared but before anything is stored.
                userState.value.preferences!!.exercisePreferences.setting = "Fácil"
                userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 1
                // This runs last so it overrides the clear at the top of the branch.
                selectedCheckState.value = true
            }
            1 -> {
                firstCheckState.value = false
                secondCheckState.value = false
                thirdCheckState.value = false
                fourthCheckState.value = false
                fifthCheckState.value = false
                userState.value.preferences!!.exercisePreferences.setting = "Fácil"
                userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 2
                selectedCheckState.value = true
            }
            2 -> {
                firstCheckState.value = false
                secondCheckState.value = false
                thirdCheckState.value = false
                fourthCheckState.value = false
                fifthCheckState.value = false
                userState.value.preferences!!.exercisePreferences.setting = "Fácil"
                userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 3
                selectedCheckState.value = true
            }
            3 -> {
                firstCheckState.value = false
                secondCheckState.value = false
                thirdCheckState.value = false
                fourthCheckState.value = false
                fifthCheckState.value = false
                userState.value.preferences!!.exercisePreferences.setting = "Fácil"
                userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 4
                selectedCheckState.value = true
            }
            else -> {
                firstCheckState.value = false
                secondCheckState.value = false
                thirdCheckState.value = false
                fourthCheckState.value = false
                fifthCheckState.value = false
                userState.value.preferences!!.exercisePreferences.setting = "Fácil"
                // Level 5 is the catch-all, so caseIndex 4 and caseIndex 99 store the same value.
                userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 5
                selectedCheckState.value = true
            }
        }
    }


}
