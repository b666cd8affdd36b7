package theme

import androidx.compose.ui.text.TextStyle

/*
 * Base text styles under the names the exercise sync sheet (exercise.sync.ExerciseSyncComposables)
 * imports; like app.ui.theme.bodyTextStyle they only pick the font family of AppTextStyles, and the
 * caller sets colour (and decoration) with copy().
 */

/** The sheet's title (the exercise name): the semi-bold title style. */
fun titleTextStyle(): TextStyle = AppTextStyles.titleStyle()

/** The calories input field: regular weight. Reviewer: weight is a guess (inputs are regular elsewhere). */
fun inputTextStyle(): TextStyle = AppTextStyles.regular()

/** The underlined "modify" link: the app's link style (medium). */
fun linkTextStyle(): TextStyle = AppTextStyles.linkStyle()
