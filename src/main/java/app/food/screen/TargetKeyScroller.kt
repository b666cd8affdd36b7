/*
 * Finds the item whose key matches the target key. It jumps there, waits two frames, then animates
 * there with an offset for certain cards, and finally clears the key so the request runs only
 * once.
 */
package app.food.screen

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import utils.ViewUtils

/**
 * Scrolls the list to a nutrition section (micros/macros, etc.).
 */
internal suspend fun scrollToTargetKey(
    listState: LazyListState,
    targetKeyState: MutableState<String>,
) {
    // Only visible items are searched. A key outside the viewport gives null, and the function
    // then returns without clearing the key.
    val index1 = listState.layoutInfo
        .visibleItemsInfo.firstOrNull { it.key == targetKeyState.value }?.index
    Log.d("TargetKey", "scrollTo $index1")
    val safeIndex = index1
    // The three card keys get minus 70 dp converted to pixels as the scroll offset. Every other
    // key uses 0.
    val num1=
        if (targetKeyState.value == "cardMainNutrients" || targetKeyState.value == "cardMicronutrients" || targetKeyState.value == "ingredients_allergens"){
            val i = ViewUtils.dpToPx(-70f)
            i
        }else {
        0
        }
    if (safeIndex == null) return
    listState.scrollToItem(safeIndex)
    // Esperar dos frames antes del desplazamiento final
    withFrameNanos { }
    // The two frames let the list lay out after the jump before the animated scroll starts.
    withFrameNanos { }
    listState.animateScrollToItem(safeIndex,num1) // guess: f = animateScrollToItem (j = scrollToItem)
    targetKeyState.value = ""
}
