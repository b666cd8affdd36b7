/*
 * Wraps a tag-tap callback as a no-argument function that passes its stored tag. Every variant
 * calls the same callback and then returns Unit.
 */
package planner.notes

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

internal class NoteTagClickAction(
    private val onTagTapped: Function1<NoteTag, Unit>,
    private val tag: NoteTag,
    private val variant: Int
) : Function0<Any?> {

    override fun invoke(): Any {
        when (variant) {
            0 -> onTagTapped.invoke(tag)
            else -> onTagTapped.invoke(tag)
        }
        return Unit
    }
}
