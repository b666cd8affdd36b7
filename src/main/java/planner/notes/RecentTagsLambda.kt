/*
 * Renders NoteTagsSheet from the captured PlanViewModel, the recent tags, the language and four
 * captured handlers, passed in the order NoteTagsSheet takes them. The Composer and Int arguments
 * are not read, and both kind branches make the same call. As a result the sheet depends only on
 * the values given to the constructor, and kind does not change what is shown.
 */
package planner.notes

import app.actions.PlanActionCallback
import app.actions.PlanEventHandler
import app.plan.PlanActionHandler
import app.plan.PlanViewModel
import androidx.compose.runtime.Composer
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

internal class RecentTagsLambda(
    private val planViewModel: PlanViewModel,
    private val recentTags: List<NoteTag>,
    private val language: String,
    private val onTagAdd: PlanActionHandler,
    private val onCustomTagChange: PlanEventHandler,
    private val onCustomTagStateChange: PlanActionCallback,
    private val onNoteTagsChange: PlanActionHandler,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> NoteTagsSheet(
                planViewModel, recentTags, language, onTagAdd, onCustomTagChange, onCustomTagStateChange, onNoteTagsChange
            )

            else -> NoteTagsSheet(
                planViewModel,
                recentTags,
                language,
                onTagAdd,
                onCustomTagChange,
                onCustomTagStateChange,
                onNoteTagsChange
            )
        }
    }
}
