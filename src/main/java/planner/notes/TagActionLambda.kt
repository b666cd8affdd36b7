/*
 * Binds one tag to a tag callback so it can serve as a plain click handler. Every kind value calls
 * onTagAction(tag).
 */
package planner.notes

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

class TagActionLambda(
    private val kind: Int,
    private val onTagAction: (NoteTag.CustomTag) -> Unit,
    private val tag: NoteTag.CustomTag
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onTagAction(tag)
            else -> onTagAction(tag)
        }
    }
}
