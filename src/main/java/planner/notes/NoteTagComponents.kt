/*
 * Draws a bottom sheet for picking note tags: three built-in tag groups plus the user's custom
 * tags, each shown as a chip that is marked when it appears in the note state's mNoteTags.
 * TagsScreen owns the sheet and a pending-delete tag, NoteTagsPanel stacks the sections, and
 * TagSection and CustomTagList both render their chips through TagChip. Clicks travel upward only
 * as callbacks, so no tag list is changed in this file. A custom tag tapped in edit mode is first
 * held by TagsScreen, which shows a confirmation dialog and passes the tag to onTagSource only
 * after the user confirms.
 */
package planner.notes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import dialogs.DeleteItemDialog
import profile.Gender
import icons.SheetIconType
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import sheets.TitleBottomSheet
import planner.notes.semiBold18
import planner.notes.tagChipLabel

/**
 * Lists the user's custom tags under a header whose button depends on the list. With no tags it
 * shows a round add button. Otherwise it shows a pencil that switches the chips between picking
 * and deleting.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CustomTagList(
    selectedTags: List<NoteTag>,
    tags: List<NoteTag.CustomTag>,
    tag: NoteTag.CustomTag?,
    onTagClick: (NoteTag.CustomTag) -> Unit,
    onAdd: () -> Unit,
    onDelete: (NoteTag.CustomTag) -> Unit
) {
    // Local edit mode starts false and only the pencil flips it. If the list empties while
    // editing, the pencil disappears but the flag stays true.
    var isEditing by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With no tags, the title and add button sit together at the start, 12dp apart. With tags,
        // the title and pencil are pushed to opposite ends.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (tags.isEmpty()) Arrangement.spacedBy(12.dp, Alignment.Start)
            else Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.tags),
                style = TextStyle.semiBold18,
                color = colorResource(R.color.text_default_v4)
            )

            if (tags.isEmpty()) {
                // The 36dp circle gets a 0.5dp outline only in dark theme. Tapping it calls onAdd.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(colorResource(R.color.dashed_color_v4), CircleShape)
                        .then(
                            if (isSystemInDarkTheme()) Modifier.border(
                                width = 0.5.dp,
                                color = colorResource(R.color.dashed_color_dark_v4),
                                shape = CircleShape
                            )
                            else Modifier
                        )
                        .clickable { onAdd() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.plus),
                        contentDescription = "Add Tag",
                        modifier = Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.blue))
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clickable { isEditing = !isEditing },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.pencil),
                        contentDescription = "Edit Custom Tags",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.blue))
                    )
                }
            }
        }

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Selection uses `in`, so a chip is marked when an equal tag is in selectedTags.
            tags.forEach { tag ->
                val isSelected = tag in selectedTags
                // The same tap goes to onDelete in edit mode and to onTagClick otherwise. Passing
                // isEditing as enabled makes every chip switch to edit colours together.
                TagChip(
                    tag = tag,
                    onTagAction = {
                        if (isEditing) onDelete(tag) else onTagClick(tag)
                    },
                    selected = isSelected,
                    enabled = isEditing
                )
            }
        }
    }
}

/**
 * Pill-shaped chip showing a tag's emoji and title. Its colours come from the enabled and selected
 * flags, and any tap on it calls onTagAction.
 */
@Composable
fun TagChip(
    tag: NoteTag.CustomTag,
    onTagAction: () -> Unit,
    selected: Boolean,
    enabled: Boolean
) {
    // enabled is checked before selected, so a selected chip in edit mode still gets the edit
    // colour. For example, enabled=false with selected=true gives sel_tag_bg, and false with false
    // gives tag_bg.
    val backgroundColor = if (enabled) colorResource(R.color.selectedColor)
    else if (selected) colorResource(R.color.sel_tag_bg)
    else colorResource(R.color.tag_bg)

    // The border follows the same precedence as the background, so fill and outline always come
    // from the same state.
    val borderColor = if (enabled) colorResource(R.color.selectedColorStroke)
    else if (selected) colorResource(R.color.sel_tag_stroke)
    else colorResource(R.color.tag_stroke)

    // The 100dp corner radius is larger than the chip's height, and Compose caps it at half the
    // height, so the ends are fully round.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(100.dp))
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(100.dp)
            )
            .padding(start = 10.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .clickable { onTagAction() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Emoji and title are joined with two spaces on one line and cut off without an
            // ellipsis when too long.
            Text(
                text = "${tag.emoji}  ${tag.title}",
                modifier = Modifier,
                style = TextStyle.tagChipLabel,
                color = colorResource(R.color.text_default_v4),
                overflow = TextOverflow.Clip,
                maxLines = 1
            )

            Image(
                painter = painterResource(R.drawable.cross),
                contentDescription = "Delete Tag",
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.red))
            )
        }
    }
}


/**
 * Hosts the tag sheet while uiState.isTagsSheetVisible is true and a user exists. It also shows a
 * delete confirmation for any custom tag stored in selectedTag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagsScreen(
    user: User?,
    uiState: NotesUIState,
    onAddTag: () -> Unit,
    onRemoveTag: (NoteTag.CustomTag) -> Unit,
    onSelectTag: () -> Unit,
    onTagSource: (NoteTag.CustomTag) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Holds the custom tag waiting for delete confirmation. Null means no dialog is shown.
    var selectedTag by remember { mutableStateOf<NoteTag.CustomTag?>(null) }

    // The effect restarts whenever the flag changes but only acts when it turns true. Closing is
    // done through the dismiss and hide callbacks below.
    LaunchedEffect(uiState.isTagsSheetVisible) {
        if (uiState.isTagsSheetVisible) {
            sheetState.show()
        }
    }

    // The early return comes after the remember calls, so sheet and dialog state survive while
    // hidden. Nothing renders without a user, including the dialog.
    if (!uiState.isTagsSheetVisible || user == null) return

    // A swipe-down or scrim tap calls onAddTag directly. Top padding keeps the sheet below the
    // status bar, and zero content insets let the panel use the full area.
    ModalBottomSheet(
        onDismissRequest = { onAddTag() },
        modifier = Modifier.padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
        sheetState = sheetState,
        containerColor = colorResource(R.color.white),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // Arguments follow the panel's parameter order: onAddTag, onSelectTag, onTagRemove,
        // onTagClick. So the panel's onSelectTag reaches onRemoveTag, its onTagRemove reaches
        // onSelectTag, and its onTagClick stores selectedTag. invokeOnCompletion runs onAddTag
        // after hide finishes or is cancelled, so the sheet animates out first.
        NoteTagsPanel(
            user,
            uiState,
            selectedTag,
            { scope.launch { sheetState.hide() }.invokeOnCompletion { onAddTag() } },
            { onRemoveTag(it) },
            { onSelectTag() },
            { selectedTag = it }
        )
    }

    // Confirmation dialog for deleting the custom tag picked in the panel
    if (selectedTag != null) {
        // onDelete reads selectedTag before clearing it. Cancel and dismiss only clear it, so
        // onTagSource never runs for them.
        DeleteItemDialog(
            title = stringResource(R.string.tag_delete_title),
            description = stringResource(R.string.tag_delete_description),
            confirmText = stringResource(R.string.delete),
            cancelText = stringResource(R.string.cancel),
            onDelete = {
                selectedTag?.let(onTagSource)
                selectedTag = null
            },
            onCancel = { selectedTag = null },
            onDismiss = { selectedTag = null },
            confirmColor = colorResource(R.color.red),
            cancelColor = colorResource(R.color.text_secondary)
        )
    }
}

/**
 * Stacks the sheet title, the positive, mental and digestion sections, and the custom tag list in
 * one scrolling column. The same mNoteTags selection is shared by every section.
 */
@Composable
fun NoteTagsPanel(
    user: User,
    notesState: NotesUIState,
    tag: NoteTag.CustomTag?,
    onAddTag: () -> Unit,
    onSelectTag: (NoteTag.CustomTag) -> Unit,
    onTagRemove: () -> Unit,
    onTagClick: (NoteTag.CustomTag) -> Unit

) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        val title = stringResource(R.string.note_tags)
        // The title's primary action calls onAddTag, which TagsScreen binds to hiding the sheet.
        TitleBottomSheet(
            iconType = SheetIconType.EMPTY,
            onPrimaryClick = { onAddTag() },
            title = title,
            cornerRadius = 18.dp,
            fontRes = R.font.outfit_semibold,
            fontSize = 18.sp
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Built-in tag chips report taps through onSelectTag.
        TagSection(
            sectionTitle = stringResource(R.string.title_positive_tags),
            selectedTags = notesState.mNoteTags,
            tags = NoteTag.positiveTags,
            onTagClick = onSelectTag
        )

        Spacer(modifier = Modifier.height(32.dp))
        TagSection(
            sectionTitle = stringResource(R.string.title_mental_tags),
            selectedTags = notesState.mNoteTags,
            tags = NoteTag.mentalTags,
            onTagClick = onSelectTag
        )

        Spacer(modifier = Modifier.height(32.dp))
        // Only Gender.MALE gets the men's digestion list. Any other value, including an unset one,
        // falls back to the women's list.
        TagSection(
            sectionTitle = stringResource(R.string.title_digestion_tags),
            selectedTags = notesState.mNoteTags,
            tags = if (user.genderEnum == Gender.MALE) NoteTag.digestionTagsForMen
            else NoteTag.digestionTagsForWomen,
            onTagClick = onSelectTag
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Custom tags come from the user object. The add button is bound to onTagRemove and
        // edit-mode deletes to onTagClick, which TagsScreen turns into the confirmation dialog.
        CustomTagList(
            selectedTags = notesState.mNoteTags,
            tags = user.customNoteTags,
            tag = tag,
            onTagClick = onSelectTag,
            onAdd = onTagRemove,
            onDelete = onTagClick
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Titled group of built-in tags with no edit mode. Each chip is marked by membership in
 * selectedTags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagSection(
    sectionTitle: String,
    selectedTags: List<NoteTag>,
    tags: List<NoteTag.CustomTag>,
    onTagClick: (NoteTag.CustomTag) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = sectionTitle,
            style = TextStyle.semiBold18,
            color = colorResource(R.color.text_default_v4)
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            tags.forEach { tag ->
                val isSelected = tag in selectedTags
                // enabled is always false here, so these chips show only selected or unselected
                // colours, and every tap goes to onTagClick.
                TagChip(
                    tag = tag,
                    onTagAction = {onTagClick(tag)},
                    selected = isSelected,
                    enabled = false
                )
            }
        }
    }
}
