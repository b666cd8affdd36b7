/*
 * Screenshot source with no defaults, so callers must supply both id and text.
 */
package app.share2

data class Meal(
    override val id: String,
    override val text: String
) :ScreenshotSource()
