/*
 * Holds the arguments of one showDaySummary call and replays them when invoked as a composable
 * lambda, so the day summary is drawn with whatever Composer is passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.taldaria

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class DailyRecordContent(
    val cardHeight: Float,
    val composeParams : ComposeParams,
    val dailyRecord: DailyRecord,
    val user : User,
    val modifier : Modifier,
    val onMaxHeight: (Float) -> Unit,
    val listState: Fg.G_2?,
    changed: Int,
) : Function2<Composer,Int,Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // onMaxHeight is handed through for showDaySummary to report a height back, and the
        // nullable listState goes through unchanged; p2 is not used.
        showDaySummary(cardHeight,composeParams,dailyRecord,user,modifier,onMaxHeight,listState, p1, updateChangedFlags(
            196673
        ))
    }

}
