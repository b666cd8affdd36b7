package app.barcode

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.callbacks2.ComposeLambdaDispatcher
import app.control.AppConfig
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect.ThemeColors
import app.healthconnect2.LogEventTracker
import app.plan.PlanViewModel
import app.taldaria.ShareMealOption
import app.ui.compose.DividerWithSpacing
import app.menu.MenuViewModel
import app.sharing.SharePlanViewModel
import progress.photo.UiEventHandler
import app.ui.compose.clickableItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate

/**
 * Composables of the share-plan screens.
 */
abstract class ComposeUtils : AppConfig {

    companion object {

        @JvmStatic
        @Composable
        fun ProgressShareContent(
            planViewModel: PlanViewModel,
            shareAsTemplateViewModel: SharePlanViewModel,
            menuSharedViewModel: MenuViewModel,
            activity: Fragment?,
            draletoAnalyticManager: LogEventTracker
        ) {
            // The column gets 75% of the full display height. At 2400 px and density 3 that is 800
            // dp, so 600 dp. The toInt() call drops any fractional dp.
            val heightPixels = LocalContext.current.resources.displayMetrics.heightPixels
            val density = LocalDensity.current
            val screenHeight = with(density) { heightPixels.toDp() }

            // This is the only way the page changes, because user scrolling is disabled below. The
            // page content writes a new index here, and the effect scrolls to it.
            val selectedPage = remember { mutableIntStateOf(0) }
            // Remembered here so both pages share one list, and it outlives moving between pages.
            var mealOptions = remember { mutableStateListOf<ShareMealOption>() }
            // The page count is fixed at 2, so valid indices for selectedPage are 0 and 1.
            val pagerState = rememberPagerState(initialPage = 0) { 2 }

            // Keeps the pager on the page chosen by the page content
            LaunchedEffect(selectedPage.intValue) {
                pagerState.animateScrollToPage(selectedPage.intValue)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height((screenHeight * 1f * 0.75f).value.toInt().dp)
            ) {
                DividerWithSpacing()

                // With two pages and one extra page kept beyond the viewport, both pages stay
                // composed, so state held inside a page survives switching. Keys are the page
                // indices.
                HorizontalPager(
                    state = pagerState,
                    beyondViewportPageCount = 1,
                    userScrollEnabled = false,
                    key = { page -> page }
                ) { page ->
                    SharePlanPage(
                        page,
                        planViewModel,
                        shareAsTemplateViewModel,
                        draletoAnalyticManager,
                        menuSharedViewModel,
                        activity,
                        mealOptions,
                        selectedPage
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun ShareTemplateOptions(
            shareAsTemplate: ShareMealOption,
            isSelected: Boolean,
            onAction: UiEventHandler?
        ) {
            val colors: ThemeColors = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
            val scale = remember { Animatable(1f) }
            // The effect below is keyed on this state holder, which stays the same object across
            // recompositions, so its collector starts only once.
            var pressed = remember { mutableStateOf(false) }

            // Short pulse of the option after it was tapped
            LaunchedEffect(pressed) {
                // A tap while a pulse is running sets an already-true value, so no change is
                // emitted and no second pulse is queued. The click callback still fires.
                snapshotFlow { pressed.value }.collect { isPressed ->
                    if (isPressed) {
                        scale.animateTo(0.95f)
                        scale.animateTo(1f)
                        // Resetting to false lets the next tap emit true again.
                        pressed.value = false
                    }
                }
            }

            Row {
                Spacer(modifier = Modifier.width(20.dp))

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .scale(scale.value)
                ) {
                    // Both the look and the flag sent on click follow shareAsTemplate.isSelected.
                    // An unselected option sends true and a selected one sends false.
                    val selected = shareAsTemplate.isSelected
                    val optionModifier = if (!selected) {
                        Modifier
                            .fillMaxWidth(1f)
                            .heightIn(min = 50.dp)
                            .background(colorFromResource(2131101885), RoundedCornerShape(15.dp))
                            .clip(RoundedCornerShape(15.dp))
                            .clickableItem {
                                pressed.value = true
                                onAction?.onOptionClicked(shareAsTemplate, true)
                            }
                    } else {
                        Modifier
                            .fillMaxWidth(1f)
                            .heightIn(min = 50.dp)
                            .background(colorFromResource(2131101886), RoundedCornerShape(15.dp))
                            .clip(RoundedCornerShape(15.dp))
                            .border(1.dp, colorFromResource(2131101887), RoundedCornerShape(15.dp))
                            .clickableItem {
                                pressed.value = true
                                onAction?.onOptionClicked(shareAsTemplate, false)
                            }
                    }

                    Row(
                        modifier = optionModifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(14.dp))

                        if (selected) {
                            Image(
                                painter = painterResource(2131233632),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp)
                            )
                        } else {
                            // A corner radius larger than half the 20 dp size draws a full circle,
                            // used as the empty marker.
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .background(colorFromResource(2131101885), RoundedCornerShape(100.dp))
                                    .border(1.5.dp, colorFromResource(2131101884), RoundedCornerShape(100.dp))
                            )
                        }

                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            text = shareAsTemplate.name,
                            modifier = Modifier,
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(2131296257))
                        )
                    }
                }

                Spacer(modifier = Modifier.width(20.dp))
            }

            // This spacer is emitted after the Row, so it adds 14 dp below each option in the
            // caller's layout.
            Spacer(modifier = Modifier.height(14.dp))
        }

        @JvmStatic
        @Composable
        fun MealSelectionList(
            planViewModel: PlanViewModel,
            shareAsTemplateViewModel: SharePlanViewModel,
            draletoAnalyticManager: LogEventTracker,
            mainActivity: ComposeLambdaDispatcher?
        ) {
            val viewModelByVariant: LiveData<DailyrecordTemplate> =
                shareAsTemplateViewModel.dailyRecordTemplateData
            // If the template has no value, isDay is false and the plan branch below is used.
            val isDay = viewModelByVariant.value?.variant == "day"

            val pressed = remember { mutableStateOf(false) }
            var showOptions = remember { mutableStateOf(false) }

            // This remember has no keys. The list is built on first composition only, and later
            // LiveData updates do not rebuild it. Every option starts selected.
            var mealList = remember {
                val meals = if (isDay) {
                    // The day variant skips meals with no items. It yields an empty list if any
                    // link in the chain is null.
                    viewModelByVariant.value?.dailyrecord?.mealProgress?.meals
                        ?.filter { meal -> meal.fetchMealItems().isNotEmpty() }
                        ?.map { meal ->
                            ShareMealOption(
                                meal.mealTypeModel.fetchMealNameWithSelectedLanguage(),
                                meal.mealTypeModel.id,
                                true
                            )
                        } ?: emptyList()
                } else {
                    // This requires dailyRecordLiveData to hold a value at first composition.
                    // Otherwise the !! throws.
                    planViewModel.dailyRecordLiveData.value!!.mealProgress.meals.map { meal ->
                        ShareMealOption(
                            meal.mealTypeModel.fetchMealNameWithSelectedLanguage(),
                            meal.mealTypeModel.id,
                            true
                        )
                    }
                }
                // A state list makes changes to its items trigger recomposition of readers.
                meals.toMutableStateList()
            }

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(1f)
            ) {
                MealSelectionContent(
                    isDay,
                    mealList,
                    showOptions,
                    pressed,
                    shareAsTemplateViewModel,
                    draletoAnalyticManager,
                    mainActivity
                )
            }
        }

        @JvmStatic
        @Composable
        fun ContentContainer(modifier: Modifier, content: @Composable () -> Unit) {
            // Stacks all children at the top-left corner
            val measurePolicy = remember {
                // Each child is measured with the incoming constraints. The layout takes the
                // largest child size, or the minimum constraints when there are no children.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
                    layout(width, height) {
                        placeables.forEach { it.place(0, 0) }
                    }
                }
            }
            Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
        }
    }
}
