package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/*
 * Click modifiers under the names the exercise sync sheet (exercise.sync.ExerciseSyncComposables)
 * imports: the close and delete buttons use clickAction, the "modify" link debouncedClickAction.
 */

/** A tap runs [onClick] (a plain clickable). */
fun Modifier.clickAction(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Like [debouncedClickable]: taps within [debounceMillis] of the last accepted one are dropped. */
fun Modifier.debouncedClickAction(debounceMillis: Long = 1000L, onClick: () -> Unit): Modifier =
    debouncedClickable(debounceMillis, onClick)
