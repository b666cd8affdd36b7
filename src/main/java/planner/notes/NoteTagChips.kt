package planner.notes

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

/**
 * NoteTagChip under the parameter name the tag row passes its tap by (TagFlowRowContent:
 * onValueChange); the same chip as NoteTagChip(tag = tag, onClick = onValueChange, selected = selected).
 */
@Composable
fun NoteTagChip(
    tag: NoteTag,
    onValueChange: () -> Unit,
    selected: Boolean
) = NoteTagChip(tag = tag, onClick = onValueChange, selected = selected)
