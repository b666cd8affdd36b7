/*
 * Renders a bottom sheet where the user picks one of three weight units, "kilograms", "pounds" or
 * "stones", and confirms the choice with a button. WeightUnitPickerSheet owns the sheet state and
 * coroutine scope and hosts WeightUnitPickerContent. The content reads the view model's ui state
 * to preselect a unit and to fill in the title. Each option row is a UnitOption that writes into a
 * local selection. Only the confirm button passes that selection out, through SheetCoroutine,
 * which reports it, hides the sheet and then dismisses.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.importdata.ImportDataViewModel
import app.text.toDisplayText
import app.ui.buttons.AppButton as PrimaryButton
import modifiers.noRippleClickable as clickableWithoutRipple
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import kotlinx.coroutines.launch

/**
 * Side inset shared by the title, every option row and the confirm button so their edges line up.
 */
val HorizontalPadding = 20.dp

@Composable
fun UnitOption(
    text: String,
    selected: Boolean,
    onClick: (Boolean) -> Unit,
) {
    // The first padding leaves a 20dp margin outside the rounded background, and the second sets
    // the space between that background and the text and checkbox. Tapping the row reports the
    // inverse of the current state, so tapping an unselected row reports true.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = HorizontalPadding)
            .background(colorResource(2131099798), RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 18.5.dp)
            .clickableWithoutRipple { onClick(!selected) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = text,
            style = bodyTextStyle().copy(
                color = colorResource(2131099951),
                fontSize = 16.sp,
            ),
        )
        Spacer(Modifier.weight(1f))
        // The checkbox reports its own new value. Callers in this file ignore the Boolean and just
        // set their unit, so tapping an already selected option keeps it selected rather than
        // clearing it.
        SelectionCheckbox(
            checked = selected,
            onCheckedChange = { onClick(it) },
            shape = CircleShape,
            checkedColor = colorResource(2131099951),
            uncheckedColor = colorResource(2131100541),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightUnitPickerSheet(
    viewModel: ImportDataViewModel = hiltViewModel(),
    show: Boolean,
    onDismissRequest: () -> Unit,
    onWeightUnitSelected: (String?) -> Unit,
) {
    // Skipping the partially expanded state makes show() open the sheet straight to fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Keyed on show, so the sheet animates open or closed each time the flag flips.
    LaunchedEffect(show) {
        if (show) sheetState.show() else sheetState.hide()
    }

    if (show) {
        // Dismissal by drag or by tapping outside first waits for the hide animation.
        // invokeOnCompletion then calls the caller's callback, and it does so even if that job is
        // cancelled.
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
            },
            modifier = Modifier,
            sheetState = sheetState,
            containerColor = colorResource(2131099953),
            contentColor = colorResource(2131099953),
            dragHandle = { BottomSheetDefaults.DragHandle() },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            // A confirmed unit goes through SheetCoroutine, so the caller receives it before the
            // sheet hides and before the dismiss callback fires.
            WeightUnitPickerContent(viewModel) { weightUnit ->
                SheetCoroutine(
                    scope = scope,
                    sheetState = sheetState,
                    selectedWeightUnit = weightUnit,
                    onWeightUnitSelected = onWeightUnitSelected,
                    onDismissRequest = onDismissRequest,
                )
            }
        }
    }
}

@Composable
fun WeightUnitPickerContent(
    viewModel: ImportDataViewModel?,
    onWeightUnitSelected: (String?) -> Unit,
) {
    // With a null view model nothing is collected, the title gets an empty app name and no unit is
    // preselected.
    val uiState = viewModel?.uiState?.collectAsState()
    val appName = uiState?.value?.uiData?.appNameRes?.let { stringResource(it) } ?: ""

    // Local selection, reset whenever the unit stored in the ui state changes.
    val currentWeightUnit = uiState?.value?.uiData?.selectedWeightUnit
    // Keyed on the stored unit. If the view model later stores, say, "pounds" while the user had
    // tapped "stones", the local choice resets to "pounds".
    val selectedWeightUnit = remember(currentWeightUnit) {
        mutableStateOf(uiState?.value?.uiData?.selectedWeightUnit)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        BasicText(
            text = stringResource(2132019340, appName),
            modifier = Modifier.padding(horizontal = HorizontalPadding),
            style = titleTextStyle().copy(
                color = colorResource(2131099951),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(40.dp))

        UnitOption(
            text = stringResource(2132019504),
            selected = selectedWeightUnit.value == "kilograms",
            onClick = {
                selectedWeightUnit.value = "kilograms"
            }
        )
        Spacer(Modifier.height(14.dp))

        UnitOption(
            text = toDisplayText(stringResource(2132020941)),
            selected = selectedWeightUnit.value == "pounds",
            onClick = {
                selectedWeightUnit.value = "pounds"
            }
        )
        Spacer(Modifier.height(14.dp))

        UnitOption(
            text = stringResource(2132021766),
            selected = selectedWeightUnit.value == "stones",
            onClick = {
                selectedWeightUnit.value = "stones"
            }
        )
        Spacer(Modifier.height(40.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            // Stays disabled until a unit has been chosen, either from the ui state or by a tap on
            // an option.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = HorizontalPadding),
                enabled = selectedWeightUnit.value != null,
                text = stringResource(2132021400),
                fontFamily = FontFamily(Font(2131296259)),
                height = 50.dp,
                onClick = {
                    onWeightUnitSelected(selectedWeightUnit.value)
                },
            )
            Spacer(Modifier.height(26.dp))
        }

        // The sheet's own window insets are set to zero, so this spacer adds the navigation bar
        // height here to keep the button clear of the system bar.
        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
    }
}
