package app.share2

import java.io.Serializable

/**
 * What a share sheet captures: the whole day, calories and macros, one meal or a recipe card. The
 * id names the kind (or the meal) and text is the caption shown with it. Passed to the share sheet
 * under ARGS_INPUT_SHARE_TYPE, so it stays Serializable.
 */
abstract class ScreenshotSource : Serializable {
    abstract val id: String
    abstract val text: String
}
