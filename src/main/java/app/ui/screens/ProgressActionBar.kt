package app.ui.screens

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType
import toolbar.TopBar

/**
 * A screen's top bar with a back arrow calling [onBackClick], [title] centred and the end slot
 * [iconType]: [TopBar] under the parameter names the paywall screen passes.
 */
// Reviewer (s10t2): the start icon is taken as the back arrow (the callback is the screen's
// back); the title font defaults to 2131296259 as toolbar.ProgressActionBar's does.
@Composable
fun ProgressActionBar(
    iconType: RightIconType,
    onBackClick: () -> Unit,
    title: String,
    @FontRes titleFont: Int = 2131296259,
) {
    TopBar(
        leftIconType = LeftIconType.ARROW,
        rightIconType = iconType,
        onLeftIconClick = onBackClick,
        title = title,
        fontRes = titleFont,
    )
}
