/*
 * An action reporting the visible meal ID and whether the list is at the top.
 */
package app.actions

data class ScreenshotShareTargetChange(val visibleMealId: Int?, val isAtTop: Boolean) :
        Action
