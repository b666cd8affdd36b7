package app.food.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.database.DatabaseViewModel
import app.healthconnect2.LogEventTracker
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.mealplan.PlanCalendarViewModel
import app.food.detail.SheetHost
import com.dalrivo.technologies.Draleto.R
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * Content lambda for one lazy-list item. It draws the button that applies the checked meals to the
 * selected dates.
 */
class CalorieListItemContent(
    private val planCalendarViewModel: PlanCalendarViewModel,
    private val planViewModel: PlanViewModel,
    private val databaseViewModel: DatabaseViewModel,
    private val breakfastChecked: MutableState<Boolean>,
    private val lunchChecked: MutableState<Boolean>,
    private val dinnerChecked: MutableState<Boolean>,
    private val snackChecked: MutableState<Boolean>,
    private val otherChecked: MutableState<Boolean>,
    private val otherBlocked: MutableState<Boolean>,
    private val sourceItem: MutableState<ItemInfo?>,
    private val targetItem: MutableState<ItemInfo?>,
    private val sheetHost: SheetHost,
    private val selectedDates: SnapshotStateList<*>,
    private val sourceDates: SnapshotStateList<*>,
    private val extraDates: SnapshotStateList<*>,
    private val removedDates: SnapshotStateList<*>,
    private val origin: String,
    private val logEventTracker: LogEventTracker,
    private val menuViewModel: MenuViewModel,
    private val isEditMode: Boolean
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Standard Compose skip check: when the changed flags mark nothing as needing
        // recomposition and the composer is skipping, the whole body is skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            p0.d_2.h(composer, Modifier.height(61.dp))
            // Any of the four main meals enables the button. "Other" counts only when it is not
            // blocked, so a blocked "other" alone leaves the button disabled.
            val enabled = breakfastChecked.value || lunchChecked.value || dinnerChecked.value || snackChecked.value ||
                (otherChecked.value && !otherBlocked.value)
            // The label formats the resource with the selected date count as text, for example 3
            // dates gives "3". DailyRecordRepository gets the state holders themselves, so it sees
            // later changes.
            Lk.a_2.c(
                Modifier.padding(horizontal = 21.dp),
                enabled,
                false,
                Im.f_2.S(2132020038, arrayOf<Any>(selectedDates.size.toString()), composer),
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
                composer,
                6,
                0,
                996
            )
            p0.d_2.h(composer, Modifier.height(30.dp))
        }
    }
}
