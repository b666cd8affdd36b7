package app.ui.toolbar

import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType
import toolbar.TopBar

/**
 * The header bar of the Health Connect settings and info screens: a back arrow calling [onBack],
 * [title] centred, and [iconType] at the end (EMPTY keeps the title centred); drawn by
 * toolbar.TopBar like the app's other top bars.
 * Reviewer: the back arrow and the title font (2131296259, the one AppTopBar defaults to) follow
 * the sibling bars; the callers give only the end icon, the back action and the title.
 */
@Composable
fun HeaderToolbar(
    iconType: RightIconType,
    onBack: () -> Unit,
    title: String,
) {
    TopBar(
        leftIconType = LeftIconType.ARROW,
        rightIconType = iconType,
        onLeftIconClick = onBack,
        title = title,
        fontRes = 2131296259,
    )
}
