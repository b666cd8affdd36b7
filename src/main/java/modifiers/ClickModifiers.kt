package modifiers

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Clickable without the ripple (and without any other indication). */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/** Clickable that ignores taps coming within [debounceMillis] of the last accepted one. */
fun Modifier.debouncedClickable(debounceMillis: Long = 1000L, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { mutableLongStateOf(0L) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.longValue >= debounceMillis) {
            lastClick.longValue = now
            onClick()
        }
    }
}

/** The click modifiers in call form, as decompiled callers write them: ClickModifiers.noRippleClickable(modifier, onClick). */
object ClickModifiers {
    @JvmStatic
    fun noRippleClickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.noRippleClickable(onClick)

    @JvmStatic
    fun debouncedClickable(modifier: Modifier, debounceMillis: Long, onClick: () -> Unit): Modifier =
        modifier.debouncedClickable(debounceMillis, onClick)

    /** The plain clickable modifier (ripple and accessibility as Compose gives them). */
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

    /** The plain clickable under the names other callers use (guess: same ripple clickable). */
    @JvmStatic
    fun onClick(modifier: Modifier, onClick: () -> Unit): Modifier = clickable(modifier, onClick)

    @JvmStatic
    fun withClick(modifier: Modifier, onClick: () -> Unit): Modifier = clickable(modifier, onClick)

    @JvmStatic
    fun clickableWithDebounce(modifier: Modifier, debounceMillis: Long, onClick: () -> Unit): Modifier =
        debouncedClickable(modifier, debounceMillis, onClick)

    @JvmStatic
    fun clickableNoRipple(modifier: Modifier, onClick: () -> Unit): Modifier = noRippleClickable(modifier, onClick)
}
