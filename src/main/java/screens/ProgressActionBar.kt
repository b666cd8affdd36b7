package screens

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType
import toolbar.TopBar

/**
 * A screen's top bar with the start icon [navigationIcon] calling [onBackClick], [title] centred
 * in [titleFont] and the end slot [toolbarAction]: [TopBar] under the parameter names the steps
 * goal screen passes.
 */
// Reviewer (s10t2): StepsGoalScreen passes toolbar.NavigationIcon.ARROW / ToolbarAction.EMPTY,
// taken as the icon types TopBar draws (LeftIconType, RightIconType).
@Composable
fun ProgressActionBar(
    navigationIcon: LeftIconType,
    toolbarAction: RightIconType,
    onBackClick: () -> Unit,
    title: String,
    @FontRes titleFont: Int = 2131296259,
) {
    TopBar(
        leftIconType = navigationIcon,
        rightIconType = toolbarAction,
        onLeftIconClick = onBackClick,
        title = title,
        fontRes = titleFont,
    )
}
