/*
 * Stores the arguments of one of four composables in six shared slots plus caseIndex, and replays
 * them when the runtime invokes it with a composer. Each public constructor fixes caseIndex and
 * maps its own parameters onto the slots in a different order, so invoke must cast each slot back
 * using the layout of the matching case. Each case hands its callee a fixed flags constant run
 * through updateChangedFlags rather than the incoming changed value. None of the constructors
 * stores its changedFlags argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.ui.compose2

import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers.updateChangedFlags
import androidx.compose.ui.Modifier
import app.progress.widgets.ProgressScoreScreen
import app.share.ShareAsTemplateViewModel
import app.barcode.ComposeUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.time.LocalDate
import java.util.Date

/**
 * Recomposition callback shared by four composables; the constructor used picks the case.
 */
class ScreenContentLambda2 private constructor(private val caseIndex: Int, private val selected: Boolean, private val enabled: Boolean, private val shareCallback: Any?, private val modifier: Any?, private val date: Any?,private val dailyRecord: Any?) : (Composer, Int) -> Unit {

    /**
     * Case 0 stores onDateClick in shareCallback and keeps date and dailyRecord in their namesake
     * slots.
     */
    constructor(modifier: Modifier, dailyRecord: DailyRecord?, date: LocalDate?, selected: Boolean, enabled: Boolean, onDateClick: () -> Unit, changedFlags: Int) :
        this(0, selected, enabled, onDateClick, modifier, date, dailyRecord)

    /**
     * Case 3 stores title in modifier, primaryAction in shareCallback, tertiaryAction in date and
     * secondaryAction in dailyRecord.
     */
    constructor(title: String, primaryAction: () -> Unit, secondaryAction: () -> Unit, tertiaryAction: () -> Unit, selected: Boolean, enabled: Boolean, changedFlags: Int) :
        this(3, selected, enabled, primaryAction, title, tertiaryAction, secondaryAction)

    /**
     * Case 2 stores the view model in shareCallback, modifierSelected in modifier, dayString in
     * date and the Date in dailyRecord.
     */
    constructor(date: Date?, selected: Boolean, modifierSelected: Modifier, dayString: String, shareAsTemplateViewModel: ShareAsTemplateViewModel, enabled: Boolean, changedFlags: Int) :
        this(2, selected, enabled, shareAsTemplateViewModel, modifierSelected, dayString, date)

    /**
     * Case 1 stores items in modifier, primaryAction in shareCallback, secondaryAction in date and
     * user in dailyRecord.
     */
    constructor(selected: Boolean, enabled: Boolean, items: List<*>?, user: User?, primaryAction: () -> Unit, secondaryAction: () -> Unit, changedFlags: Int) :
        this(1, selected, enabled, primaryAction, items, secondaryAction, user)

    override fun invoke(composer: Composer, changed: Int) {
        // Only the title constructor produces index 3, which is handled by the else branch.
        when(caseIndex){
            0-> MealCalendarUi.drawCalendarDay(modifier as Modifier,
                dailyRecord as DailyRecord?,
                date as LocalDate?,
                selected,
                enabled,
                shareCallback as () -> Unit,
                composer,
                updateChangedFlags(513))
            1-> ProgressScoreScreen.renderScore(selected, enabled, modifier as List<*>?, dailyRecord as User?, shareCallback as() -> Unit, date as () -> Unit, composer, updateChangedFlags(513))
            // This branch casts the slots back by case 2's layout: dailyRecord becomes a Date and
            // date becomes a String.
            2-> ComposeUtils.InfiniteColorPanel(dailyRecord as Date?, selected, modifier as Modifier, date as String, shareCallback as ShareAsTemplateViewModel, enabled, composer, updateChangedFlags(32777))
            else-> ComposeUtils.DateNavigationRow(modifier as String, shareCallback as () -> Unit ,dailyRecord as () -> Unit ,date as () -> Unit,  selected, enabled, composer, updateChangedFlags(3505))
        }
    }
 }
