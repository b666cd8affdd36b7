/*
 * Lays out the share-plan screen inside a ConstraintLayout scope. The screen has a scrollable
 * column with a header and one row per meal, and below it a share button. The list's bottom is
 * linked to the button's top, so the button sits at the foot of the screen and the list takes the
 * height above it. Toggling a row goes through updateMealSelection with the shared meal and
 * favourite holders. The button calls sharePlan with the view model, tracker and dispatcher. After
 * layout, the helpers' hash is compared with the earlier value, and badgeContentDescription runs
 * only if the hash changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.taldaria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.healthconnect2.LogEventTracker
import app.calendar.compose.MealItemRow
import app.callbacks2.ComposeLambdaDispatcher
import app.ui2.FontSizeConfig
import kotlin.jvm.internal.Ref
import app.sharing.SharePlanViewModel

@Composable
fun ShareCardsContent(
    constraintLayoutScope: ConstraintLayoutScope,
    badgeContentDescription: () -> Unit,
    isFood: Boolean,
    mealData: Ref.ObjectRef<List<MealProgressData>>,
    favoriteStates: Ref.ObjectRef<MutableState<Boolean>>,
    isProPlanActive: MutableState<Boolean>,
    taldaRiaViewModel: SharePlanViewModel,
    fragment: LogEventTracker,
    snackbar: ComposeLambdaDispatcher,
) {
    with(constraintLayoutScope) {
        // Helpers' hash before composing, compared afterwards to report helper changes
        val previousHelpersHashCode = helpersHashCode
        // Clears the scope's state from the previous composition, so the refs below are created
        // fresh each time this runs.
        reset()
        // Exactly two refs are needed: one for the scrolling list and one for the button column.
        // Each is used in the other's constraints.
        val (contentRef, buttonRef) = createRefs()

        // Scrollable list of cards above the share button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    // Ending the list at the button's top keeps the scrolled content from going
                    // under the button.
                    bottom.linkTo(buttonRef.top)
                }
        ) {
            val topContent = 30.0f
            Spacer(Modifier.height(topContent.dp))

            // A different header string is shown depending on whether the cards are for food.
            val headerTitle = if (isFood) stringResource(2132021585) else stringResource(2132021586)

            Text(
                text = headerTitle,
                modifier = Modifier
                    .padding(start = 80.dp, end = 80.dp),
                color = colorResource(2131099951),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(2131296259)),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(topContent.dp))
            // Every row gets the same favourite flag value. The index is ignored, and the rows
            // appear in the list's order.
            mealData.element.forEachIndexed { _, meal ->
                MealItemRow(meal, favoriteStates.element.value) { updatedMeal ->
                    updateMealSelection(updatedMeal, isProPlanActive, mealData, favoriteStates)
                }
            }
            Spacer(Modifier.height(60.dp))
        }

        // Share button pinned below the list
        Column(
            modifier = Modifier.constrainAs(buttonRef) {
                top.linkTo(contentRef.bottom)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Row(modifier = Modifier) {
                val spacerWidth = 20.0f
                Spacer(Modifier.width(spacerWidth.dp))
                // The button has a 20 dp gap on each side and weight 1, so it fills the rest of
                // the row. It is enabled only while at least one meal's value is true. An empty
                // list therefore leaves it disabled.
                SharePlanNextAction(
                    modifier = Modifier.weight(1f),
                    text = stringResource(2132020100),
                    enabled = mealData.element.any { it.value },
                    fontFamily = FontFamily(Font(2131296257)),
                    fontSize = FontSizeConfig(15.sp, 16.sp),
                    onClick = {
                        sharePlan(taldaRiaViewModel, fragment, snackbar, mealData, isProPlanActive)
                    }
                )
                Spacer(Modifier.width(spacerWidth.dp))
            }
            // Adds space equal to the navigation-bar inset, so the button sits above the system
            // navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }

        // If the hash is unchanged, the callback is skipped.
        if (helpersHashCode != previousHelpersHashCode) {
            badgeContentDescription()
        }
    }
}
