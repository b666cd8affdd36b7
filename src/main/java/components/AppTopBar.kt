package components

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType
import toolbar.TopBar

/**
 * A screen's top bar: [navigationIcon] at the start calling [onNavigationClick], [title] centred in
 * the font [fontRes], and [actionIcon] at the end calling [onActionClick]; drawn by toolbar.TopBar.
 */
// Reviewer (s10r5): callers (ProgressUi, PaywallCancellationScreen) pass ARROW / EMPTY icons; the
// font defaults to 2131296259, the title font the app's other top bars pass.
@Composable
fun AppTopBar(
    navigationIcon: LeftIconType,
    actionIcon: RightIconType,
    onNavigationClick: () -> Unit,
    title: String,
    onActionClick: () -> Unit = {},
    @FontRes fontRes: Int = 2131296259,
) {
    TopBar(
        leftIconType = navigationIcon,
        rightIconType = actionIcon,
        onLeftIconClick = onNavigationClick,
        title = title,
        fontRes = fontRes,
        onRightIconClick = onActionClick,
    )
}
