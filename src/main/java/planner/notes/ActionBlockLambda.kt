/*
 * Packs one composable body into an object: the integer kind picks what to draw, and the untyped
 * payload and extra slots are cast to the arguments that kind needs. Each kind must be paired with
 * matching payload and extra types, because a mismatch fails at the cast when the body is
 * composed.
 */
package planner.notes

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

private class ActionBlockLambda(
    private val kind: Int,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val payload: Any?,
    private val extra: Any?
) : @Composable () -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Kind 0 draws a tag chip, 1 draws action buttons, 2 a profile row and 3 a header row. Any
        // other value falls through to OptionRow, with payload and extra passed uncast.
        when (kind) {
            0 -> TagChip(
                tag = payload as NoteTag.CustomTag,
                onTagClick = extra as TagActionLambda,
                selected = selected,
                enabled = enabled
            )
            1 -> ActionButtons(
                selected,
                enabled,
                payload as () -> Unit,
                extra as () -> Unit
            )
            2 -> ProfileSectionRow(
                user = payload as User,
                selected = selected,
                enabled = enabled,
                extra as () -> Unit
            )
            3 -> HeaderRow(
                onClose = payload as () -> Unit,
                enabled = selected,
                position = enabled,
                itemId = extra
            )
            else -> OptionRow(
                selected,
                enabled,
                payload,
                extra
            )
        }
    }
}
