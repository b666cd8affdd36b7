package modifiers

import androidx.compose.ui.Modifier

/**
 * The app's click modifiers (ClickModifiers) under the names the recipe, day menu, integrations
 * and emoji picker screens call them by. Click callbacks may return anything; the result is
 * dropped.
 */
// Modificadores de clic con los nombres que usan las pantallas de recetas, menú e integraciones
object ModifierExtensions {
    /** The plain clickable (ripple and accessibility as Compose gives them). */
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Any?): Modifier =
        ClickModifiers.clickable(modifier) { onClick() }

    /** The plain clickable, as the emoji picker banner names it. */
    @JvmStatic
    fun clickableWith(modifier: Modifier, onClick: () -> Any?): Modifier = clickable(modifier, onClick)

    /** The plain clickable, as the day menu's serving selector names it. */
    @JvmStatic
    fun clickableModifier(modifier: Modifier, onClick: () -> Any?): Modifier = clickable(modifier, onClick)

    /** Clickable without ripple or any other press indication. */
    @JvmStatic
    fun clickableNoRipple(modifier: Modifier, onClick: () -> Any?): Modifier =
        ClickModifiers.noRippleClickable(modifier) { onClick() }

    /**
     * The recipe header's extra decoration while its list is not scrolling. guess: a clickable
     * without ripple around a do-nothing action, so taps on the header do not fall through to
     * what lies below it (the same pattern other screens write as clickableNoRipple(NoOpLambda)).
     */
    @JvmStatic
    fun decorate(modifier: Modifier, onClick: () -> Any?): Modifier = clickableNoRipple(modifier, onClick)

    /** Clickable that ignores taps coming within [delayMillis] of the last accepted one. */
    @JvmStatic
    fun clickableWithDelay(modifier: Modifier, delayMillis: Long, onClick: () -> Any?): Modifier =
        ClickModifiers.debouncedClickable(modifier, delayMillis) { onClick() }

    /** The same debounced clickable, as the compare button names it. */
    @JvmStatic
    fun clickableDebounced(modifier: Modifier, delayMillis: Long, onClick: () -> Any?): Modifier =
        clickableWithDelay(modifier, delayMillis, onClick)
}
