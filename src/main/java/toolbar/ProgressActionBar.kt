package toolbar

import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import icons.LeftIconType
import icons.RightIconType

/**
 * A screen's top bar with the start icon [startIcon] calling [onBack], [title] centred and the end
 * slot [endIcon]: [TopBar] under the parameter names CancellationScreen passes.
 */
// Reviewer (s10r5): the title font defaults to 2131296259, the font the other top bars
// (StepsGoalScreen, NutritionSearch) pass for their titles.
@Composable
fun ProgressActionBar(
    startIcon: LeftIconType,
    endIcon: RightIconType,
    title: String,
    onBack: () -> Unit,
    @FontRes titleFont: Int = 2131296259,
) {
    TopBar(
        leftIconType = startIcon,
        rightIconType = endIcon,
        onLeftIconClick = onBack,
        title = title,
        fontRes = titleFont,
    )
}
