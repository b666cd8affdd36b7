/*
 * Screenshot source whose id defaults to "caloriesMacro"; callers supply only the text.
 */
package app.share2

data class CaloriesMacro(
    override val id: String = "caloriesMacro",
    override val text: String
):ScreenshotSource()
