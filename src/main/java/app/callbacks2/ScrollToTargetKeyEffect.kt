/*
 * Brings a list item chosen by its key into view. It jumps to the item, waits two frames, animates
 * to it with a per-key offset, then clears the key.
 */
package app.callbacks2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import extensions.dpToPx

suspend fun scrollToTargetKeyEffect(
    listState: LazyListState,
    targetKeyFlow: MutableState<String>,
) {
    // Only items currently laid out are searched. An off-screen key gives null, and the function
    // returns without clearing it.
    val targetIndex = listState.layoutInfo.visibleItemsInfo
        .firstOrNull { it.key == targetKeyFlow.value }
        ?.index

    Log.d("TargetKey", "scrollTo $targetIndex")

    targetIndex ?: return

    // Four section keys get -70 dp converted to pixels, which leaves that much space above the
    // item. All other keys use 0.
    val offset = when (targetKeyFlow.value) {
        "ingredients_allergens", "cookingSteps", "cardMainNutrients", "cardMicronutrients" -> dpToPx(-70f)
        else -> 0
    }

    listState.scrollToItem(
        index = targetIndex
    )

    // Wait two frames before the animated scroll
    withFrameNanos { }
    withFrameNanos { }

    listState.animateScrollToItem(
        index = targetIndex,
        scrollOffset = offset
    )

    targetKeyFlow.value = ""
}
