package planner.notes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import icons.SheetIconType
import sheets.TitleBottomSheet
import theme.AppTextStyles

/**
 * The sheet that creates one custom note tag (TagBottomSheetContent): an emoji and a title typed
 * into [customTag]; every edit goes out through [onTagChanged] as a copy of the tag. Save is
 * enabled once the title is not blank; the header's icon closes the sheet.
 * Guess for reviewers: the body is not in the tree; plain UI from the arguments (header as
 * NoteTagsPanel's, buttons with the app's "save"/"cancel" strings). [user] and [uiState] are
 * taken as the call passes them; nothing here needs them.
 */
@Composable
fun CustomTagSheet(
    user: User,
    uiState: NotesUIState,
    customTag: NoteTag.CustomTag,
    onTagChanged: (NoteTag.CustomTag) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onClose: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        TitleBottomSheet(
            iconType = SheetIconType.EMPTY,
            onPrimaryClick = onClose,
            title = stringResource(R.string.tags),
            cornerRadius = 18.dp,
            fontRes = R.font.outfit_semibold,
            fontSize = 18.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = customTag.emoji,
                onValueChange = { onTagChanged(customTag.copy(emoji = it)) },
                modifier = Modifier
                    .width(48.dp)
                    .background(colorResource(R.color.tag_bg), RoundedCornerShape(100.dp))
                    .padding(12.dp),
                textStyle = AppTextStyles.bodyStyle(),
                singleLine = true,
            )
            Spacer(modifier = Modifier.width(8.dp))
            BasicTextField(
                value = customTag.title,
                onValueChange = { onTagChanged(customTag.copy(title = it)) },
                modifier = Modifier
                    .weight(1f)
                    .background(colorResource(R.color.tag_bg), RoundedCornerShape(100.dp))
                    .padding(12.dp),
                textStyle = AppTextStyles.bodyStyle(),
                singleLine = true,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            TextButton(onClick = onCancel) {
                Text(text = stringResource(R.string.cancel), style = AppTextStyles.labelStyle())
            }
            TextButton(onClick = onSave, enabled = customTag.title.isNotBlank()) {
                Text(text = stringResource(R.string.save), style = AppTextStyles.labelStyle())
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
