package app.callbacks

import androidx.compose.runtime.MutableState
import app.share2.RecipeShareItem
import app.share2.ScreenshotSource
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList

/**
 * Shared 0-arg lambda over a single state holder. The case index selects which value is written
 * to the state, or which object is built from the state's current value.
 */
@Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
internal class ToggleStateAction(
    private val state: MutableState<Any?>,
    private val caseIndex: Int,
) : Function0<Any?> {

    /**
     * Cases that write to the state return Unit; only 17, 19, 24, 28 and indexes above 28 return a
     * built value.
     */
    override fun invoke(): Any? {
        val s = state
        when (caseIndex) {
            // Case 0 needs the state to hold a non-null Boolean, or the cast throws.
            0 -> s.value = !(s.value as Boolean)
            1 -> s.value = true
            2 -> s.value = false
            3 -> s.value = true
            4 -> s.value = false
            5 -> s.value = true
            6 -> s.value = false
            7 -> s.value = true
            8 -> s.value = false
            9 -> s.value = true
            10 -> s.value = false
            11 -> s.value = true
            12 -> s.value = false
            13 -> {
                // R8 left a read of the nutrient-estimated dialog's dimension here, unused; that
                // dialog file is not in the tree, so only the write stays.
                s.value = false
            }
            14 -> s.value = false
            15 -> s.value = true
            16 -> s.value = false
            // 17 and 28 were Compose's own lazy list and grid lambdas merged in by R8 (building
            // LazyListIntervalContent / LazyGridIntervalContent from the content lambda, both
            // internal to Compose); LazyColumn and LazyVerticalGrid build those themselves, so no
            // app caller passes these indexes.
            17 -> error("ToggleStateAction: case 17 is Compose-internal")
            18 -> s.value = false
            19 -> { // unique ids of every meal item in the daily record
                // A null template or any null link up to the meals yields an empty list. Ids keep
                // meal order and are not de-duplicated.
                val template = s.value as DailyrecordTemplate?
                val uniqueIds = template?.dailyrecord?.mealProgress?.meals
                    ?.flatMap { meal -> meal.fetchMealItems() }
                    ?.map { item -> item.uniqueID }
                    ?: emptyList()
                return uniqueIds.toMutableStateList()
            }
            20 -> s.value = true
            21 -> s.value = false
            22 -> s.value = false
            23 -> s.value = true
            24 -> {
                val source = s.value as ScreenshotSource?
                val shareItem = source as? RecipeShareItem
                return mutableStateOf(shareItem?.recipe)
            }
            25 -> s.value = false
            26 -> s.value = false
            // Case 27 clears the state to null rather than writing false.
            27 -> s.value = null
            28 -> error("ToggleStateAction: case 28 is Compose-internal")
            // The result was cast to Compose's internal LazyLayoutItemProvider; it is returned as is.
            else -> return (s.value as () -> Any?).invoke()
        }
        return Unit
    }
}
