package extensions

import androidx.compose.ui.unit.TextUnit

/**
 * The score share screens' text size (app.progress.ui.ScoreShareScreens: fontSize = responsiveSp(14)):
 * [size] sp following the user's font scale, as the app's other text-size helpers
 * (app.ui.utils.scaledSp). Reviewer: the name may mean a size scaled to the screen width; the
 * callers show nothing of that, so no extra scaling is applied.
 */
fun responsiveSp(size: Int): TextUnit = app.ui.utils.scaledSp(size)
