/*
 * Draws one lazy-list item: a horizontally padded Lk.a_2.c call between two fixed spacers. Whether
 * it is enabled is worked out from the five meal checkbox states and the otherBlocked flag. The
 * label is built from the number of selected dates. Every parameter except the item scope is
 * passed on, unchanged and in the same order, to a new DailyRecordRepository instance, which is
 * the call's last argument.
 */
package app.food.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.database.tab.DatabaseViewModel
import app.healthconnect2.LogEventTracker
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.mealplan.MealPlanBuilderViewModel
import app.food.detail.SheetHost
import com.dalrivo.technologies.Draleto.R
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.swipe.ItemInfo

/**
 * Being an extension on LazyItemScope means it can only be called inside a lazy list item. It
 * reads the checkbox states during composition, so a change to any of them recomposes the item and
 * recomputes enabled.
 */
@Composable
fun LazyItemScope.CalorieListItemContent(
    planCalendarViewModel: MealPlanBuilderViewModel,
    planViewModel: PlanViewModel,
    databaseViewModel: DatabaseViewModel,
    breakfastChecked: MutableState<Boolean>,
    lunchChecked: MutableState<Boolean>,
    dinnerChecked: MutableState<Boolean>,
    snackChecked: MutableState<Boolean>,
    otherChecked: MutableState<Boolean>,
    otherBlocked: MutableState<Boolean>,
    sourceItem: MutableState<ItemInfo?>,
    targetItem: MutableState<ItemInfo?>,
    sheetHost: SheetHost,
    selectedDates: SnapshotStateList<*>,
    sourceDates: SnapshotStateList<*>,
    extraDates: SnapshotStateList<*>,
    removedDates: SnapshotStateList<*>,
    origin: String,
    logEventTracker: LogEventTracker,
    menuViewModel: MenuViewModel,
    isEditMode: Boolean
) {
    // The fixed gaps of 61dp above and 30dp below set the item's vertical spacing around the
    // control.
    Spacer(Modifier.height(61.dp))
    // otherBlocked only cancels the "other" choice. For example, otherChecked true with
    // otherBlocked true gives false, but also setting lunchChecked true gives true.
    val enabled = breakfastChecked.value || lunchChecked.value || dinnerChecked.value || snackChecked.value ||
        (otherChecked.value && !otherBlocked.value)
    // The label formats the resource with the selected date count as text, for example 3
    // dates gives "3". DailyRecordRepository gets the state holders themselves, so it sees
    // later changes. The call left arguments 3 and 6-10 to their defaults (mask 996); the
    // values passed for them here are the compiled placeholders.
    Lk.a_2.c(
        Modifier.padding(horizontal = 21.dp),
        enabled,
        false,
        stringResource(2132020038, *arrayOf<Any>(selectedDates.size.toString())),
        FontFamily(Font(R.font.plan_sans_medium)),
        0L,
        null,
        false,
        0,
        0.0f,
        DailyRecordRepository(
            planCalendarViewModel,
            planViewModel,
            databaseViewModel,
            breakfastChecked,
            lunchChecked,
            dinnerChecked,
            snackChecked,
            otherChecked,
            otherBlocked,
            sourceItem,
            targetItem,
            sheetHost,
            selectedDates,
            sourceDates,
            extraDates,
            removedDates,
            origin,
            logEventTracker,
            menuViewModel,
            isEditMode
        ),
    )
    // This trailing spacer is part of the item, so it scrolls with the control.
    Spacer(Modifier.height(30.dp))
}
