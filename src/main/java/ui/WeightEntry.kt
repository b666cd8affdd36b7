/*
 * Shows a full-height modal sheet where the user enters a body weight for one date, turns Health
 * Connect syncing on or off, and saves or deletes the entry. WeightEntryBottomSheet only opens and
 * hosts the sheet. WeightEntry takes both view models from the hosting activity and passes every
 * edit, focus loss, toggle, permission result and button tap to ProgressViewModel. It redraws from
 * the weightEntryState flow it collects. Entry state is set up once by initWeightEntry when the
 * content first composes and is cleared when it leaves composition. The range and duplicate
 * dialogs appear when flags in that same state are set.
 */
package ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.health.connect.client.PermissionController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.buttons.AppButton as PrimaryButton
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import controls.AppSwitch
import dialogs.AppAlertDialog
import utils.findActivity
import formatting.formatTitle
import formatting.normalizeWeightInput
import healthconnect.HealthConnectManager
import kotlinx.coroutines.launch
import modifiers.noRippleClickable as clickableWithoutRipple
import profile.UserViewModel
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.ui.components.DragHandle as BottomSheetHandle
import sources.WeightSource
import java.util.Date

/**
 * Opens the sheet when isVisible becomes true and removes it from composition when it becomes
 * false. Dismissing by drag, scrim tap or the close icon goes through onDismiss, so the caller
 * must set isVisible back to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightEntryBottomSheet(
    date: Date,
    currentUserWeight: WeightImmutable?,
    isVisible: Boolean,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded keeps the sheet fully expanded, with no half-open resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on isVisible, so the show animation runs again each time visibility flips to true.
    LaunchedEffect(isVisible) {
        if (isVisible) sheetState.show()
    }
    // The early return comes after the remember and effect calls, so those calls keep the same
    // order in every composition; while hidden, nothing else is drawn.
    if (!isVisible) return
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        containerColor = colorResource(2131099916),
        dragHandle = null
    ) {
        // Content is composed only while the sheet is visible, so WeightEntry's effects start on
        // each opening and are disposed on each closing.
        WeightEntry(date, currentUserWeight, onDismiss)
    }
}

/**
 * Renders the weight field, the Health Connect row and the save button, and forwards user actions
 * to ProgressViewModel. The view model's weightEntryState is the source of truth for text,
 * selection, loading, errors and dialogs.
 */
@Composable
fun WeightEntry(date: Date, currentUserWeight: WeightImmutable?, onDismiss: () -> Unit) {
    // findActivity can return null. The view models then stay null, every ?. call below does
    // nothing, and the UI draws with fallback values.
    val activity = LocalView.current.context.findActivity()
    var progressViewModel: ProgressViewModel? = null
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    var userViewModel: UserViewModel? = null
    if (activity != null) {
        // Both view models are scoped to the activity, so they outlive this sheet; this is why the
        // state is cleared on dispose below.
        progressViewModel = hiltViewModel<ProgressViewModel>(activity)
        userViewModel = hiltViewModel<UserViewModel>(activity)
    }
    val userState = userViewModel?.user?.observeAsState()
    // The unit label comes from the user's metric preferences and is passed to every view model
    // call that handles a value.
    val massUnit = userState?.value?.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: ""

    val uiState = progressViewModel?.weightEntryState?.collectAsState()
    // Becomes true after any keystroke, or on focus loss with changed text, and never resets while
    // the sheet stays open; onWeightTextChanged receives it to separate user edits from the
    // prefilled text.
    val isTextModified = remember { mutableStateOf(false) }
    val healthConnectPrefs = progressViewModel?.healthConnectPrefs?.collectAsStateWithLifecycle()

    // Only composed while an existing entry is being edited. The effect restarts whenever the text
    // or the modified flag changes, and it is cancelled once isEditing turns false.
    if (uiState?.value?.isEditing == true) {
        LaunchedEffect(uiState.value?.weightText, isTextModified.value) {
            progressViewModel?.onWeightTextChanged(uiState.value?.weightText, isTextModified.value)
        }
    }

    // Registered once; clearing on dispose means the next opening starts from initWeightEntry
    // instead of stale values in the activity-scoped view model.
    DisposableEffect(Unit) {
        onDispose { progressViewModel?.clearWeightEntryState() }
    }
    // Runs once on first composition, using whatever user value is current at that moment, which
    // may still be null.
    LaunchedEffect(Unit) {
        progressViewModel?.initWeightEntry(date, userState?.value, currentUserWeight, massUnit)
    }

    val healthConnectManager = remember { mutableStateOf(HealthConnectManager(context)) }
    // Declared before the permission launcher so its callback can call it, but assigned only after
    // settingsLauncher exists. The callback reads the variable when it fires, so it gets the
    // assigned lambda.
    var requestPermissions: () -> Unit = {}
    val permissionLauncher = rememberLauncherForActivityResult(
        PermissionController.createRequestPermissionResultContract()
    ) { grantedPermissions ->
        if (grantedPermissions.isEmpty()) {
            // An empty granted set means nothing was granted in the dialog, so the Health Connect
            // settings screen is opened for the user to grant there.
            requestPermissions()
        } else {
            progressViewModel?.onHealthConnectPermissionsGranted(activity, context, currentUserWeight, massUnit)
        }
    }
    val settingsScope = rememberCoroutineScope()
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The activity result is ignored; status is refreshed on every return because permissions
        // may have changed in settings whatever the result code.
        settingsScope.launch {
            progressViewModel?.refreshHealthConnectStatus(currentUserWeight, massUnit)
        }
    }
    requestPermissions = {
        healthConnectManager.value.openHealthConnectSettings(context, settingsLauncher)
    }

    val isLoading = uiState?.value?.isLoading ?: false

    // Keyed on the whole state object, so each new emission rebuilds the field value from the view
    // model's text and selection. Keystrokes reach the screen only after the view model emits them
    // back. With the HealthConnectNoData error, a string resource is shown instead of weightText.
    val textFieldValue = remember(uiState?.value) {
        val text = if (uiState?.value?.error == Failure.HealthConnectNoData) {
            context.getString(2132019256)
        } else {
            uiState?.value?.weightText ?: ""
        }
        // Without a stored selection, the cursor starts at position 0.
        mutableStateOf(TextFieldValue(text, uiState?.value?.selection ?: TextRange(0)))
    }
    val healthConnectManagerState = remember { mutableStateOf(HealthConnectManager(context)) }
    // True while the user is working in the field; it is handed to the weight-options row modifier
    // together with a lambda that resets it to false.
    val isEditingField = remember { mutableStateOf(false) }
    // Recomputed only when the Health Connect flag changes; it picks one of two label strings.
    val statusLabel = remember(uiState?.value?.isHealthConnectEnabled) {
        if (uiState?.value?.isHealthConnectEnabled == true) {
            mutableStateOf(context.getString(2132019245))
        } else {
            mutableStateOf(context.getString(2132017687))
        }
    }
    // When editing an existing entry, the view model decides. For a new entry, saving needs no
    // loading and a non-empty normalized input; for example, text that normalizes to an empty
    // string keeps the button disabled.
    val isSaveEnabled = remember(uiState?.value, textFieldValue.value) {
        if (uiState?.value?.isEditing == true) {
            mutableStateOf(uiState.value!!.isSaveEnabled)
        } else {
            val input = normalizeWeightInput(textFieldValue.value.text)
            mutableStateOf(!isLoading && input.length > 0)
        }
    }

    // Upper bound passed to saveWeight: 200.0 for metric users, otherwise the value J returns for
    // 200.
    val maxWeight = if (userState?.value?.isImperialMassVolume() == true) {
        com.facebook.appevents.j_2.J(200)
    } else {
        200.0
    }
    // Lower bound passed to saveWeight: 30.0 for metric users, otherwise the value J returns for
    // 30.
    val minWeight = if (userState?.value?.isImperialMassVolume() == true) {
        com.facebook.appevents.j_2.J(30)
    } else {
        30.0
    }

    // Shared by the bordered row's click handler and the text field, so a tap anywhere in the box
    // focuses the field.
    val focusRequester = remember { FocusRequester() }

    Column(Modifier.fillMaxWidth()) {
        BottomSheetHandle()
        Spacer(Modifier.height(25.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(20.dp))
            BasicText(
                formatTitle(stringResource(2132022539)),
                Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099951),
                    fontSize = 22.sp,
                    fontFamily = Font(2131296256).toFontFamily()
                )
            )
            // Calls onDismiss directly without hiding sheetState first.
            Image(
                painter = painterResource(2131232442),
                contentDescription = "Close",
                modifier = Modifier.clickableWithoutRipple { onDismiss() },
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
            Spacer(Modifier.width(20.dp))
        }
        Spacer(Modifier.height(16.dp))
        // Modifier order matters: the outer 20dp padding keeps the click area and border inside
        // the side margins, and the inner padding insets the content from the border.
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 53.dp)
                .padding(horizontal = 20.dp)
                .clickableWithoutRipple { focusRequester.requestFocus() }
                .border(0.5.dp, colorResource(2131099919), RoundedCornerShape(16.dp))
                .padding(16.dp, 7.dp, 16.dp, 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                // While loading, the spinner replaces the field, so the field's remembered values
                // leave composition. When loading ends, they are created afresh from the current
                // text.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp).align(Alignment.Center),
                        color = colorResource(2131100630),
                        strokeWidth = 1.5.dp,
                        trackColor = Color(0xFFE3B008)
                    )
                } else {
                    // Snapshot of the text when the field appears; it is compared on focus loss to
                    // decide whether an edit happened.
                    val initialText = remember { mutableStateOf(textFieldValue.value.text) }
                    val currentText = remember { mutableStateOf(textFieldValue.value.text) }
                    val isFocused = remember { mutableStateOf(false) }
                    Box(Modifier.wrapContentWidth()) {
                        // Values imported from Health Connect without data cannot be edited here
                        val isNoData = uiState?.value?.error == Failure.HealthConnectNoData
                        // onValueChange does not write textFieldValue; the displayed text changes
                        // only when onWeightValueChange leads to a new state emission.
                        BasicTextField(
                            value = textFieldValue.value,
                            onValueChange = { newValue ->
                                currentText.value = newValue.text
                                isTextModified.value = true
                                isEditingField.value = isFocused.value
                                progressViewModel?.onWeightValueChange(newValue, massUnit)
                            },
                            modifier = Modifier
                                .wrapContentWidth()
                                .width(IntrinsicSize.Min)
                                .clickableWithoutRipple {
                                    // A tap marks the field as being edited unless the state is
                                    // loading.
                                    isEditingField.value = uiState?.value?.isLoading != true
                                }
                                .onFocusChanged { focusState ->
                                    isFocused.value = focusState.isFocused
                                    // Reports only real edits. For example, the field opens with
                                    // 70, the user types 72 and taps away; the texts differ, so
                                    // onWeightInputFinished gets the view model's current text,
                                    // not currentText.
                                    if (!focusState.isFocused && currentText.value != initialText.value) {
                                        isTextModified.value = true
                                        progressViewModel?.onWeightInputFinished(textFieldValue.value.text, massUnit)
                                    }
                                }
                                .focusRequester(focusRequester),
                            readOnly = isNoData,
                            textStyle = TextStyle(
                                fontSize = 16.sp,
                                fontFamily = Font(2131296258).toFontFamily(),
                                color = colorResource(2131099951)
                            ),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            cursorBrush = SolidColor(colorResource(2131099968))
                        )
                    }
                }
            }
            // Status pill next to the value, showing the label chosen from the Health Connect
            // flag.
            BasicText(
                statusLabel.value,
                Modifier
                    .padding(start = 14.dp)
                    .background(colorResource(2131099921), RoundedCornerShape(100.dp))
                    .padding(horizontal = 8.dp, vertical = 3.5.dp),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099920),
                    fontSize = 12.sp,
                    fontFamily = Font(2131296258).toFontFamily()
                )
            )
            // The weighted spacer pushes the delete icon to the row's end.
            Spacer(Modifier.weight(1f))
            // The delete icon appears only when the state allows deletion and nothing is loading.
            if (uiState?.value?.canDelete == true && !uiState.value!!.isLoading) {
                Image(
                    painter = painterResource(2131232418),
                    contentDescription = "delete",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(12.dp, 12.dp, 8.dp, 12.dp)
                        .clickableWithoutRipple {
                            // Passes the state snapshot current at tap time.
                            progressViewModel?.deleteWeight(uiState.value, massUnit)
                        },
                    colorFilter = ColorFilter.tint(colorResource(2131102035))
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // The row's modifier is built by passing a size-animated full-width modifier, the editing
        // flag and a lambda that clears it to d_2.S, and then adding horizontal padding.
        Row(
            com.bumptech.glide.d_2.S(
                Modifier.fillMaxWidth().animateContentSize(),
                isEditingField.value,
                { isEditingField.value = false }
            ).padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Enabled shows only the full-width title. Disabled shows the title and, when the
            // saved weight preference is on, a subtitle under it.
            val isHealthConnectEnabled = uiState?.value?.isHealthConnectEnabled == true
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                if (isHealthConnectEnabled) {
                    BasicText(
                        stringResource(2132021895),
                        Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp,
                            fontFamily = Font(2131296259).toFontFamily(),
                            textAlign = TextAlign.Start
                        )
                    )
                } else {
                    BasicText(
                        stringResource(2132021895),
                        Modifier,
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp,
                            fontFamily = Font(2131296259).toFontFamily()
                        )
                    )
                    Spacer(Modifier.height(2.dp))
                    if (healthConnectPrefs?.value?.isWeightEnabled == true) {
                        BasicText(
                            stringResource(2132018282),
                            Modifier,
                            style = LocalTextStyle.current.copy(
                                color = colorResource(2131099927),
                                fontSize = 12.sp,
                                fontFamily = Font(2131296258).toFontFamily(),
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
            }
            Spacer(Modifier.weight(1f))
            // The toggle's work runs in a coroutine; the view model receives both launchers so it
            // can request permissions or open settings itself.
            AppSwitch(
                Modifier,
                uiState?.value?.isHealthConnectEnabled == true,
                { checked ->
                    coroutineScope.launch {
                        progressViewModel?.onHealthConnectToggled(
                            context,
                            checked,
                            massUnit,
                            healthConnectPrefs?.value,
                            permissionLauncher,
                            settingsLauncher
                        )
                    }
                },
                colorResource(2131100592)
            )
        }
        Spacer(Modifier.height(25.dp))
        val keyboardController = LocalSoftwareKeyboardController.current
        val buttonFont = Font(2131296259).toFontFamily()
        val buttonModifier = Modifier.padding(horizontal = 20.dp)
        // The label differs between editing an existing entry and adding a new one.
        val buttonText = if (uiState?.value?.isEditing == true) {
            stringResource(2132022363)
        } else {
            stringResource(2132021400)
        }
        PrimaryButton(
            modifier = buttonModifier,
            enabled = isSaveEnabled.value,
            text = buttonText,
            fontFamily = buttonFont,
            onClick = {
                if (isSaveEnabled.value) {
                    // The keyboard is hidden before the save starts, after isSaveEnabled is
                    // checked again inside the click handler.
                    keyboardController?.hide()
                    coroutineScope.launch {
                        // saveWeight gets the bounds and onDismiss, so whether the sheet closes
                        // after saving is up to the view model.
                        progressViewModel?.saveWeight(
                            date,
                            userState?.value,
                            uiState?.value,
                            minWeight,
                            maxWeight,
                            onDismiss
                        )
                    }
                }
            }
        )
        // Adds the navigation bar inset plus 15dp so the button clears the system bar.
        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 15.dp))
    }

    // Shown while showRangeDialog is set; the range text depends on the user's unit, and
    // confirming calls hideRangeDialog.
    if (uiState?.value?.showRangeDialog == true) {
        val weightRange = if (userState?.value?.isImperialMassVolume() == true) {
            "66.1 - 441 lbs"
        } else {
            "30 \u2013 200 kg"
        }
        AppAlertDialog(
            stringResource(2132017683),
            stringResource(2132017684, weightRange),
            stringResource(2132017217),
            onConfirm = { progressViewModel?.hideRangeDialog() }
        )
    }

    if (uiState?.value?.duplicatedWeight != null) {
        // The value is read again with an elvis return, which ends composition here if it is null
        // at this point.
        val duplicatedWeight = uiState.value!!.duplicatedWeight ?: return
        // Maps the stored source id to a WeightSource for the message. Unknown ids fall back to
        // DRALETO; for example, a weight carrying HEALTH_KIT's sourceId shows HEALTH_KIT's
        // displayName.
        val (isFromExternalSource, weightSource) = when (duplicatedWeight.source) {
            WeightSource.HEALTH_CONNECT.sourceId -> true to WeightSource.HEALTH_CONNECT
            WeightSource.HEALTH_KIT.sourceId -> true to WeightSource.HEALTH_KIT
            else -> false to WeightSource.DRALETO
        }
        // Passes title, message with the source name, a button label and null, then callbacks to
        // replace the stored weight, keep it, or dismiss the dialog.
        AppAlertDialog(
            stringResource(2132020189),
            stringResource(2132020188, weightSource.displayName),
            stringResource(2132019176),
            null,
            { progressViewModel?.replaceDuplicatedWeight() },
            { progressViewModel?.keepDuplicatedWeight() },
            { progressViewModel?.dismissDuplicatedWeightDialog() }
        )
    }
}
