package utils

import android.content.Context
import androidx.compose.ui.unit.TextUnit
import app.ui.utils.TextSizes

/**
 * Top-level forms of two helpers, as PerfectWeekScreens and NorbeMexProvider import them
 * (utils.textSize, utils.localizedContext).
 */

/** [size] sp following the user's font scale (the app's TextSizes.textSize). */
fun textSize(size: Int): TextUnit = TextSizes.textSize(size)

/** [context] with its resources in [language] (ViewUtils.localizedContext). */
fun localizedContext(context: Context, language: String?): Context =
    ViewUtils.localizedContext(context, language)
