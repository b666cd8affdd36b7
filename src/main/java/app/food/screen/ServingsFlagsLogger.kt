package app.food.screen

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState

/**
 * Prints both serving flags and calls stateHolder.b() when a serving was created or one is pending
 * update.
 */
private class ServingsFlagsLogger(
    private val stateHolder: SheetState,
    private val isServingsCreatedShown: MutableState<Boolean>,
    private val servingsCreatedToUpdate: MutableState<CustomServing?>
){
    suspend fun log(){
        println("isServingsCreatedShown "+isServingsCreatedShown.value)
        println("isServingsCreatedToUpdateShown "+servingsCreatedToUpdate.value)
        // If both conditions are false, only the two prints happen.
        if (isServingsCreatedShown.value || servingsCreatedToUpdate.value != null) stateHolder.expand()
    }
}
