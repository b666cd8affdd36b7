package topbar

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType

/** The app's top bar (components.AppTopBar) under the package PaywallCancellationScreen imports it from. */
@Composable
fun AppTopBar(
    navigationIcon: LeftIconType,
    actionIcon: RightIconType,
    onNavigationClick: () -> Unit,
    title: String,
    onActionClick: () -> Unit = {},
    @FontRes fontRes: Int = 2131296259,
) {
    components.AppTopBar(navigationIcon, actionIcon, onNavigationClick, title, onActionClick, fontRes)
}
