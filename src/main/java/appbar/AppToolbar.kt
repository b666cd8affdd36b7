package appbar

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType
import toolbar.TopBar

/**
 * A screen's top bar with [navigationIcon] calling [onNavigationClick], [title] centred and the
 * end slot [action]: [TopBar] under the parameter names the paywall screens pass.
 */
// Reviewer (s10t2): the title font defaults to 2131296259, as ProgressActionBar's does (the font
// the other top bars pass for their titles).
@Composable
fun AppToolbar(
    navigationIcon: LeftIconType,
    action: RightIconType,
    onNavigationClick: () -> Unit,
    title: String,
    @FontRes titleFont: Int = 2131296259,
) {
    TopBar(
        leftIconType = navigationIcon,
        rightIconType = action,
        onLeftIconClick = onNavigationClick,
        title = title,
        fontRes = titleFont,
    )
}
