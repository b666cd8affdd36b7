/*
 * Fills a flow row with one chip per tag and, when there are tags, a trailing circular add button.
 * hasTags switches every chip between two styles: TagChip with the delete callback, or NoteTagChip
 * with the tap callback. In both styles the callback is wrapped in a TagActionLambda bound to that
 * tag, and membership in selectedTags sets the selected look.
 */
package planner.notes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import androidx.compose.ui.Alignment

private class TagFlowRowContent(
    private val tags: List<NoteTag.CustomTag>,
    private val onAddTag: () -> Unit,
    private val selectedTags: List<NoteTag.CustomTag>,
    private val selectedTag: NoteTag.CustomTag,
    private val hasTags: State<Boolean>,
    private val onDelete: (NoteTag.CustomTag) -> Unit,
    private val onTap: (NoteTag.CustomTag) -> Unit
) : @Composable androidx.compose.foundation.layout.FlowRowScope.() -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.layout.FlowRowScope) {
        for (tag in tags) {
            if (hasTags.value) {
                TagChip(
                    tag = tag,
                    onTagClick = TagActionLambda(0, onDelete, tag),
                    selected = selectedTags.contains(tag),
                    enabled = tag == selectedTag
                )
            } else {
                NoteTagChip(
                    tag = tag,
                    onValueChange = TagActionLambda(1, onTap, tag),
                    selected = selectedTags.contains(tag)
                )
            }
        }
        // An empty list draws nothing, not even the add button.
        if (tags.isNotEmpty()) {
            var addTagModifier = Modifier.size(36.dp).background(colorResource(2131099777), CircleShape)
            // Outlined circle in dark theme
            if (isSystemInDarkTheme()) {
                addTagModifier = addTagModifier.then(Modifier.border(0.5.dp, colorResource(2131100572), CircleShape))
            }
            // Keyed on onAddTag, so a new callback produces a new click lambda while the same
            // callback keeps the remembered one.
            val onAddTagClick = remember(onAddTag) { { onAddTag() } }
            // The 12 dp icon sits centred in the 36 dp circle.
            Box(modifier = addTagModifier.tappable(onAddTagClick), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(2131232796),
                    contentDescription = "Add Tag",
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131102023))
                )
            }
        }
    }
}
