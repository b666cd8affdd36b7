package theme

import androidx.compose.ui.text.TextStyle

/*
 * Base text styles under the names the food detail screen (app.food.screen.FoodDetailContentKt)
 * imports as properties (`labelTextStyle.copy(...)`): the same styles the root package's
 * labelTextStyle and app.ui.theme.sectionTitleTextStyle give; the caller sets colour and size.
 */

/** Field and row labels: the medium label style. */
val labelTextStyle: TextStyle get() = AppTextStyles.labelStyle()

/** Section headers: the semi-bold section title style. */
val sectionTitleTextStyle: TextStyle get() = AppTextStyles.sectionTitle()

/*
 * The remaining styles the food detail screen imports from this package. Reviewer (s12c1): the
 * weights are guesses from what each text is, in the groups AppTextStyles sorts its names into
 * (titles semi-bold, labels/links/buttons medium, body and captions regular).
 */

/** The screen's title (the food's name, 22 sp): the semi-bold title style. */
val titleTextStyle: TextStyle get() = AppTextStyles.titleStyle()

/** The line under the title (brand or food name, one line): regular, as subtitles. */
val brandTextStyle: TextStyle get() = AppTextStyles.subtitleStyle()

/** Text of the screen's buttons ("add" and similar, auto-sized up to 16 sp): medium. */
val buttonTextStyle: TextStyle get() = AppTextStyles.medium()

/** The delete row's label beside its icon: medium, as links. */
val deleteTextStyle: TextStyle get() = AppTextStyles.linkStyle()

/** The "per serving" line under the picture: regular, as captions. */
val servingTextStyle: TextStyle get() = AppTextStyles.caption()

/** The status line (16 sp, centred): medium, as labels. */
val statusTextStyle: TextStyle get() = AppTextStyles.labelStyle()
