/*
 * Screenshot source whose id defaults to "allDay"; callers supply only the text.
 */
package app.share2

data class AllDay(
    override val id: String = "allDay",
    override val text: String
):ScreenshotSource()
