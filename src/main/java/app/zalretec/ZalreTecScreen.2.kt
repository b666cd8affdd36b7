package app.zalretec

import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.X
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.control.DataSource
import app.control.SourceType
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import app.ui.buttons.AppButton
import app.ui.dialogs.AppAlertDialog
import app.ui.modifiers.noRippleClickable
import app.ui.sheets.SheetDragHandle
import app.ui.switches.AppSwitch
import app.util.findActivity
import app.util.measures.getWaistNeckRequirement
import app.util.text.capitalizeFirst
import app.util.text.normalizeName
import com.bumptech.glide.d_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Bottom sheet para registrar el porcentaje de grasa corporal.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalreTecBottomSheet(
    isVisible: Boolean,
    zalreTec: ZalreTecImmutable?,
    currentDate: Date,
    onBack: () -> Unit,
    onNavigateToProgress: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    LaunchedEffect(isVisible) {
        if (isVisible) sheetState.show() else sheetState.hide()
    }
    // The sheet is composed only while visible and opens fully expanded. The effect above drives
    // the show and hide animation.
    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = { onBack() },
            sheetState = sheetState,
            containerColor = colorResource(2131099916),
            dragHandle = null
        ) {
            ZalreTecContent(isVisible, onBack, zalreTec, currentDate, onNavigateToProgress)
        }
    }
}

/**
 * Contenido del bottom sheet de porcentaje de grasa corporal.
 */
@Composable
fun ZalreTecContent(
    onboardingState: Boolean,
    onBack: () -> Unit,
    zalreTec: ZalreTecImmutable?,
    currentDate: Date,
    onNavigateToProgress: () -> Unit
) {
    // The view's context is used to find the activity, because the composition context may be a
    // wrapper.
    val activity = LocalView.current.context.findActivity()
    val context = LocalContext.current
    var progressTrackerViewModel: ProgressTrackerViewModel? = null
    var menuViewModel: MenuViewModel? = null

    // Both view models are scoped to the activity, so they are shared with other screens that use
    // the same activity. Without an activity both stay null and every call below does nothing.
    if (activity != null) {
        progressTrackerViewModel = hiltViewModel<ProgressTrackerViewModel>(activity)
        menuViewModel = hiltViewModel<MenuViewModel>(activity)
    }

    val userState = menuViewModel?.getUserLiveData()?.observeAsState()
    val contextState = remember { mutableStateOf(context) }
    val scope = rememberCoroutineScope()
    val uiState = progressTrackerViewModel?.uiState?.collectAsState()
    val healthConnectPermissionManager = d_2.O()
    var onPermissionResult: () -> Unit = {}
    val waistNeckRequirement = remember { mutableStateOf<WaistNeckRequirement?>(null) }
    val healthConnectPrefs = progressTrackerViewModel?.healthConnectPrefs?.collectAsStateWithLifecycle()

    // Inicialización del estado
    LaunchedEffect(Unit) {
        progressTrackerViewModel?.initZalreTec(zalreTec, currentDate)
        val user = userState?.value
        if (user != null) {
            waistNeckRequirement.value = getWaistNeckRequirement(user, zalreTec?.toZalreTec())
        }
    }

    var isInputActive by remember { mutableStateOf(false) }

    // Estados locales derivados del estado de la pantalla
    val initialText = remember(uiState?.value?.initialText) { mutableStateOf(uiState?.value?.initialText) }
    val isFatEnabled = remember(uiState?.value?.fatFromHealthConnect) {
        mutableStateOf(uiState?.value?.fatFromHealthConnect)
    }
    val isAutoCalculateEnabled = remember(uiState?.value?.autoCalculate) {
        mutableStateOf(uiState?.value?.autoCalculate)
    }
    // Keyed on the whole state, so it is recomputed on every emission. Edit mode trusts the view
    // model's validation, and a null isValid disables saving. New entries need no error and
    // non-empty normalized text.
    val isSaveEnabled by remember(uiState?.value, uiState?.value?.waistNeckRequirement) {
        mutableStateOf(
            if (uiState?.value?.isEditMode == true) {
                uiState.value?.isValid ?: false
            } else {
                uiState?.value?.error == null &&
                    uiState?.value?.fatPercentText?.normalizeName()?.isNotEmpty() == true
            }
        )
    }

    val textFieldValue = remember(
        uiState?.value?.error,
        uiState?.value?.fatPercentText,
        uiState?.value?.selection
    ) {
        val error = uiState?.value?.error
        // When Health Connect has no data, the field shows a message instead of a number, and the
        // field is disabled.
        val text = if (error is Failure.HealthConnectNoData) {
            context.getString(2132019256)
        } else if (uiState != null) {
            uiState.value?.fatPercentText ?: ""
        } else {
            ""
        }
        // With no stored selection, the cursor goes to the start of the text.
        val selection = uiState?.value?.selection ?: TextRange(0)
        mutableStateOf(TextFieldValue(text, selection))
    }

    val hasUserInput = remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }
    val saveScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    onPermissionResult = {
        scope.launch {
            val imported = progressTrackerViewModel?.importHealthConnectFat(
                context,
                menuViewModel?.getUserLiveData()?.value
            )
            // A null view model yields null here, which shows the settings dialog just like a
            // failed import.
            if (imported != true) {
                showPermissionDialog = true
            }
        }
    }

    // Launcher para los permisos de Health Connect
    val permissionLauncher = rememberLauncherForActivityResult(X(7)) { result ->
        healthConnectPermissionManager.onPermissionResult(result, onPermissionResult)
    }

    val focusRequester = remember { FocusRequester() }

    if (uiState != null) {
        val state = uiState.value
        if (state != null && state.isEditMode) {
            // Validation runs only in edit mode and again whenever the text or hasUserInput
            // changes. hasUserInput becomes true on the first edit or focus, which lets the field
            // be told apart from one never touched.
            LaunchedEffect(uiState.value?.fatPercentText, hasUserInput.value) {
                progressTrackerViewModel?.validateFatPercentage(uiState.value?.fatPercentText, hasUserInput.value)
            }
        }
    }

    if (showPermissionDialog) {
        AppAlertDialog(
            title = context.getString(2132022699),
            message = context.getString(2132022141),
            confirmText = context.getString(2132019144),
            dismissText = context.getString(2132017596),
            onConfirm = { healthConnectPermissionManager.openSettings() },
            onDismiss = { showPermissionDialog = false }
        )
    }

    // Keyed on the flag's value, so the reload runs each time shouldReload turns true.
    LaunchedEffect(uiState?.value?.shouldReload) {
        if (uiState?.value?.shouldReload == true) {
            progressTrackerViewModel?.reloadHealthConnectFat(context, userState?.value)
        }
    }

    // Contenido principal
    Column(modifier = Modifier.fillMaxWidth()) {
        SheetDragHandle()
        Spacer(modifier = Modifier.height(25.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            BasicText(
                text = stringResource(2132018731).capitalizeFirst(),
                modifier = Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099951),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(2131296256))
                )
            )
            Image(
                painter = painterResource(2131232442),
                contentDescription = "Close",
                modifier = Modifier.noRippleClickable { onBack() },
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Campo del porcentaje de grasa
        val fieldModifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 55.dp)
            .padding(horizontal = 20.dp)
            .noRippleClickable { focusRequester.requestFocus() }
            .border(0.5.dp, colorResource(2131099919), RoundedCornerShape(16.dp))
        Row(
            modifier = d_2.S(fieldModifier, isInputActive) { isInputActive = false }
                .padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                // While loading, the spinner replaces the text field, so the field's remembered
                // locals (trimmedText, editedText, isTextSelected) leave composition and start
                // fresh from textFieldValue each time loading ends.
                if (uiState?.value?.isLoading == true) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center),
                        color = colorResource(2131100630),
                        strokeWidth = 1.5.dp,
                        trackColor = Color(0xFFE3B008)
                    )
                } else {
                    val trimmedText = remember {
                        // Keeps only the number before the first space, so "18.5 %" becomes
                        // "18.5".
                        mutableStateOf(textFieldValue.value.text.substringBefore(" ").trim())
                    }
                    val editedText = remember { mutableStateOf(textFieldValue.value.text) }
                    val isTextSelected = remember { mutableStateOf(false) }
                    BasicTextField(
                        value = textFieldValue.value,
                        onValueChange = { newValue ->
                            editedText.value = newValue.text
                            isTextSelected.value = false
                            hasUserInput.value = true
                            isInputActive = true
                            progressTrackerViewModel?.onFatPercentageChanged(
                                newValue,
                                isAutoCalculateEnabled.value,
                                isFatEnabled.value,
                                initialText.value
                            )
                        },
                        modifier = Modifier
                            .width(IntrinsicSize.Min)
                            .noRippleClickable {
                                // Taps are ignored while a value is loading.
                                if (uiState?.value?.isLoading != true) {
                                    isInputActive = true
                                }
                            }
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    editedText.value = textFieldValue.value.text
                                    trimmedText.value = textFieldValue.value.text.substringBefore(" ").trim()
                                    isTextSelected.value = true
                                    hasUserInput.value = true
                                }
                            }
                            .focusRequester(focusRequester),
                        enabled = uiState?.value?.error != Failure.HealthConnectNoData,
                        textStyle = TextStyle(
                            color = colorResource(2131099951),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(2131296258))
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        cursorBrush = SolidColor(colorResource(2131099968))
                    )
                }
            }
            // The label gives Health Connect priority over auto-calculation, and manual entry is
            // the fallback.
            val sourceLabel = if (isFatEnabled.value == true) {
                stringResource(2132019245)
            } else if (isAutoCalculateEnabled.value == true) {
                stringResource(2132017371)
            } else {
                stringResource(2132017687)
            }
            BasicText(
                text = sourceLabel,
                modifier = Modifier
                    .padding(start = 14.dp)
                    .background(colorResource(2131099921), RoundedCornerShape(100.dp))
                    .padding(horizontal = 8.dp, vertical = 3.5.dp),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099920),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(2131296258))
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            if (uiState != null) {
                val state = uiState.value
                // Delete is offered only when the state allows it and no load is running.
                if (state != null && state.canDelete) {
                    val current = uiState.value
                    if (current != null && !current.isLoading) {
                        Image(
                            painter = painterResource(2131232418),
                            contentDescription = "delete",
                            modifier = Modifier
                                .size(40.dp)
                                .padding(12.dp)
                                .noRippleClickable { progressTrackerViewModel?.deleteFatPercentage() },
                            colorFilter = ColorFilter.tint(colorResource(2131102035))
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Grasa desde Health Connect
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The global Health Connect preference decides the layout. The extra hint appears only
            // when that preference is on but this measure's fat value is not from Health Connect.
            if (healthConnectPrefs?.value?.isFatEnabled == true) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    BasicText(
                        text = stringResource(2132021895),
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296259))
                        )
                    )
                    if (isFatEnabled.value == false) {
                        Spacer(modifier = Modifier.height(2.dp))
                        BasicText(
                            text = stringResource(2132018282),
                            style = LocalTextStyle.current.copy(
                                color = colorResource(2131099927),
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(2131296259))
                            )
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    BasicText(
                        text = stringResource(2132021895),
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296259)),
                            textAlign = TextAlign.Start
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.width(5.dp))
            // Turning the switch on goes through the permission request, and its result triggers
            // the import in onPermissionResult. The switch itself reflects isFatEnabled from the
            // state, not the tap.
            AppSwitch(
                checked = isFatEnabled.value == true,
                onCheckedChange = { checked ->
                    if (checked) {
                        healthConnectPermissionManager.requestPermissions(permissionLauncher, onPermissionResult)
                    } else {
                        progressTrackerViewModel?.disableHealthConnectFat(context)
                    }
                },
                checkedColor = colorResource(2131100592)
            )
        }

        // Cálculo automático
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicText(
                text = stringResource(2132017371),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099951),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(2131296259))
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            AppSwitch(
                checked = isAutoCalculateEnabled.value == true,
                onCheckedChange = { checked ->
                    updateFatPercentage(checked, zalreTec, userState?.value, progressTrackerViewModel)
                },
                checkedColor = colorResource(2131100592)
            )
        }
        Spacer(modifier = Modifier.height(25.dp))

        // Botón de guardar
        val buttonFont = FontFamily(Font(2131296259))
        val buttonText = if (uiState?.value?.isEditMode == true) {
            stringResource(2132022363)
        } else {
            stringResource(2132021400)
        }
        AppButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            enabled = isSaveEnabled,
            text = buttonText,
            fontFamily = buttonFont,
            onClick = {
                keyboardController?.hide()
                saveScope.launch {
                    // saveScope is tied to this composition. The sheet closes only after the save
                    // call returns inside the coroutine, and the keyboard is hidden first.
                    progressTrackerViewModel?.saveFatPercentage(
                        zalreTec,
                        currentDate,
                        userState?.value,
                        isAutoCalculateEnabled.value,
                        isFatEnabled.value
                    )
                    onBack()
                }
            }
        )

        // Diálogo de rango de peso
        if (uiState != null) {
            val state = uiState.value
            if (state != null && state.showWeightRangeWarning) {
                // Both ranges cover the same span: 30 kg × 2.2046 ≈ 66.1 lbs and 200 kg × 2.2046 ≈
                // 441 lbs.
                val range = if (userState?.value?.isImperialMassVolume == true) {
                    "66.1 - 441 lbs"
                } else {
                    "30 \u2013 200 kg"
                }
                AppAlertDialog(
                    title = stringResource(2132017305),
                    message = stringResource(2132017667, range),
                    confirmText = stringResource(2132017217),
                    onConfirm = { progressTrackerViewModel?.dismissWeightRangeWarning() }
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        // Adds space for the navigation bar so the button is not drawn under it.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))

        println("waistNeckRequired " + waistNeckRequirement.value)

        // Diálogo cuando faltan medidas de cintura, cuello o cadera
        val stateRequirement = uiState?.value?.waistNeckRequirement
        // The requirement in the screen state wins over the one computed at launch. Both are
        // cleared on confirm and on dismiss, because clearing only one would keep the dialog open.
        if (stateRequirement != null || waistNeckRequirement.value != null) {
            val requirement = uiState?.value?.waistNeckRequirement ?: waistNeckRequirement.value
            // Combinations are checked from most to fewest missing measures, so three flags match
            // before any pair and a pair before a single flag. A requirement with no flags set
            // falls through to the all-measures title.
            val title = when {
                requirement != null && requirement.neckRequired && requirement.waistRequired && requirement.hipRequired ->
                    stringResource(2132022468)
                requirement != null && requirement.neckRequired && requirement.waistRequired ->
                    stringResource(2132022470, stringResource(2132020062), stringResource(2132022467))
                requirement != null && requirement.waistRequired && requirement.hipRequired ->
                    stringResource(2132022470, stringResource(2132022467), stringResource(2132019288))
                requirement != null && requirement.neckRequired && requirement.hipRequired ->
                    stringResource(2132022470, stringResource(2132020062), stringResource(2132019288))
                requirement != null && requirement.waistRequired ->
                    stringResource(2132019894, stringResource(2132022467))
                requirement != null && requirement.hipRequired ->
                    stringResource(2132019894, stringResource(2132019288))
                requirement != null && requirement.neckRequired ->
                    stringResource(2132019894, stringResource(2132020062))
                else -> stringResource(2132022468)
            }
            AppAlertDialog(
                title = title,
                message = stringResource(2132022469),
                confirmText = stringResource(2132022474),
                dismissText = stringResource(2132017596),
                onConfirm = {
                    waistNeckRequirement.value = null
                    progressTrackerViewModel?.let { it.updateUiState(it.uiState.value?.copy(waistNeckRequirement = null)) }
                    onNavigateToProgress()
                },
                onDismiss = {
                    waistNeckRequirement.value = null
                    progressTrackerViewModel?.let { it.updateUiState(it.uiState.value?.copy(waistNeckRequirement = null)) }
                }
            )
        }
    }

    // Diálogo de conflicto con una medida existente de otra fuente
    val pendingMeasure = uiState?.value?.conflictingMeasure
    if (pendingMeasure != null) {
        // Reads the state again; if it is null by now the composable returns, which skips nothing
        // because this dialog is the last thing emitted.
        val measure = uiState?.value?.conflictingMeasure ?: return
        val fatPercentageType = measure.fatPercentageType
        // Only the Health Connect and HealthKit type values count as external sources; null or any
        // other value is reported as DRALETO.
        val (isExternal, source) = if (fatPercentageType == null || fatPercentageType != SourceType.HEALTH_CONNECT.value) {
            if (fatPercentageType == null || fatPercentageType != SourceType.HEALTH_KIT.value) {
                Pair(false, DataSource.DRALETO)
            } else {
                Pair(true, DataSource.HEALTH_KIT)
            }
        } else {
            Pair(true, DataSource.HEALTH_CONNECT)
        }
        // Confirm replaces the measure with the pending one and dismiss keeps the current one.
        // Dismissing from outside only clears conflictingMeasure, which hides the dialog without
        // choosing.
        AppAlertDialog(
            title = stringResource(2132020189),
            message = stringResource(2132020188, source.label),
            confirmText = stringResource(2132019176),
            dismissText = null,
            onConfirm = { progressTrackerViewModel?.replaceWithPendingMeasure() },
            onDismiss = { progressTrackerViewModel?.keepCurrentMeasure() },
            onDismissRequest = {
                progressTrackerViewModel?.let { it.updateUiState(it.uiState.value?.copy(conflictingMeasure = null)) }
            }
        )
    }
}

// =============================================================================
// FUNCIONES HELPER PARA EL COMPOSABLE
// =============================================================================

/**
 * Actualiza el porcentaje de grasa estimado a partir de las medidas del usuario.
 */
fun updateFatPercentage(
    enabled: Boolean,
    zalreTecImmutable: ZalreTecImmutable?,
    user: User?,
    viewModel: ProgressTrackerViewModel?
) {
    val zalreTec = zalreTecImmutable?.toZalreTec()
    // A user is required here; a null user throws before any state is touched.
    val requirement = getWaistNeckRequirement(user!!, zalreTec)

    // With measures missing, only the requirement is stored in the state, which opens the
    // missing-measures dialog; autoCalculate is not set, so the switch stays off.
    if (enabled && requirement != null) {
        if (viewModel != null) {
            viewModel.updateUiState(viewModel.uiState.value?.copy(waistNeckRequirement = requirement))
        }
    } else if (enabled) {
        // Without a stored measure, nothing is updated and the switch keeps its previous position.
        val measure = zalreTecImmutable?.toZalreTec()
        if (measure != null) {
            val formattedFat = j_2.q0(User.calculateFatPercentage(user, measure), 2)
            // The unit suffix matches the field format, for example "18.5" becomes "18.5 %"; a
            // null result shows "0 %". initialText gets the same value so later edits compare
            // against the computed figure.
            val fatText = (formattedFat ?: "0") + " %"
            if (viewModel != null) {
                viewModel.updateUiState(
                    viewModel.uiState.value?.copy(
                        fatPercentText = fatText,
                        initialText = fatText,
                        selection = null,
                        autoCalculate = true,
                        fatFromHealthConnect = false,
                        hasChanges = true
                    )
                )
            }
        }
    } else if (viewModel != null) {
        // Turning auto-calculation off puts back the "-- %" placeholder and drops initialText; the
        // Health Connect flag is left as it is.
        viewModel.updateUiState(
            viewModel.uiState.value?.copy(
                fatPercentText = "-- %",
                initialText = null,
                autoCalculate = false,
                hasChanges = true
            )
        )
    }
}
