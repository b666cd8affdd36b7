package app.zalretec

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import app.buttons.PrimaryButton
import app.dialogs.ConfirmationDialog
import app.extensions.fixedSp
import app.extensions.noRippleClickable
import app.formatting.sanitizeNumber
import app.info.MeasurementsInfoDialog
import app.progress.ProgressViewModel
import app.progress.findActivity
import app.sheet.BottomSheetHandle
import app.textfield.DecimalTextField
import app.theme.labelTextStyle
import app.user.UserViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.sp

val femaleRequiredMeasures: List<String> = listOf("Waist", "Hip", "Neck")

val maleRequiredMeasures: List<String> = listOf("Waist", "Neck")

// Key under which the body image coordinates are stored next to the field coordinates.
private const val BODY_IMAGE_KEY = "body_image"

@Composable
fun MeasureScreen(
    date: Date,
    immutable: ZalreTecImmutable?,
    background: () -> Unit,
    loader: () -> Unit,
    states: () -> Unit
) {
    val activity = LocalView.current.context.findActivity()
    var progressViewModel: ProgressViewModel? = null
    if (activity != null) {
        progressViewModel = hiltViewModel(activity)
    }
    val zalreTecState = progressViewModel?.zalreTecState?.collectAsState()
    // A missing state falls back to false, not null, so the effect key below is never null. Only a
    // String value is taken as the measure to select.
    val measureToFocus: Any = zalreTecState?.value?.measureToFocus ?: false
    val selectedMeasure = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        progressViewModel?.initZalreTec(immutable, zalreTecState?.value)
    }
    // Keyed on the value, so a new measure name selects again. Going back to false leaves the last
    // selection in place.
    LaunchedEffect(measureToFocus) {
        if (measureToFocus is String) {
            selectedMeasure.value = measureToFocus
        }
    }
    Box(modifier = Modifier.fillMaxWidth(1f)) {
        Column(
            modifier = Modifier.fillMaxWidth(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle()
            Spacer(Modifier.height(25.dp))
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(20.dp))
                BasicText(
                    text = stringResource(2132019900),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099951),
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(2131296256))
                    )
                )
                Spacer(Modifier.width(10.dp))
                Image(
                    painter = painterResource(2131232690),
                    contentDescription = "measurements_info",
                    modifier = Modifier.noRippleClickable { states() }
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(2131232442),
                    contentDescription = "Close",
                    modifier = Modifier.noRippleClickable { background() },
                    colorFilter = ColorFilter.tint(colorResource(2131099951))
                )
                Spacer(Modifier.width(20.dp))
            }
            Spacer(Modifier.height(35.dp))
            MeasureFields(
                date,
                immutable,
                background,
                loader,
                selectedMeasure.value,
                { _, _ -> selectedMeasure.value = null }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeasureSheet(
    date: Date,
    immutable: ZalreTecImmutable?,
    isBusy: Boolean,
    background: () -> Unit,
    states: () -> Unit,
    restartable: (Any?) -> Unit = {}
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInfoDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Opening and closing the sheet follow isBusy. When isBusy turns false, the early return below
    // drops the sheet from composition at once, whatever hide() is doing.
    LaunchedEffect(isBusy) {
        if (isBusy) sheetState.show() else sheetState.hide()
    }
    if (!isBusy) return
    ModalBottomSheet(
        onDismissRequest = { background() },
        sheetState = sheetState,
        containerColor = colorResource(2131099916)
    ) {
        // The close callback waits for the sheet's hide animation before calling background.
        // invokeOnCompletion also fires if the hide is cancelled, so background still runs.
        MeasureScreen(
            date,
            immutable,
            background = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { background() }
            },
            loader = states,
            states = { showInfoDialog.value = true }
        )
    }
    // Composed beside the sheet, not inside it, and only while isBusy is true.
    MeasurementsInfoDialog(showInfoDialog.value, { showInfoDialog.value = false })
}

@Composable
fun MeasureFields(
    date: Date,
    immutable: ZalreTecImmutable?,
    updateDataCaptor: () -> Unit,
    dateStateUpdater: () -> Unit,
    testConfig: String?,
    restartable: (String, LayoutCoordinates) -> Unit
) {
    val activity = LocalView.current.context.findActivity()
    var progressViewModel: ProgressViewModel? = null
    // Both view models are scoped to the activity, so they are the instances other screens of the
    // same activity see. Without an activity every view model stays null, and each use below
    // becomes a no-op through the null checks.
    val userViewModel: UserViewModel? = if (activity == null) {
        null
    } else {
        progressViewModel = hiltViewModel(activity)
        hiltViewModel(activity)
    }
    val scope = rememberCoroutineScope()
    val userState: State<User?>? = userViewModel?.getUser()?.observeAsState()
    val checkInState: State<CheckInUIState?>? = progressViewModel?.checkInUiState?.collectAsState()
    val zalreTecState = progressViewModel?.zalreTecState?.collectAsState()
    zalreTecState?.value
    val isImperialMassVolume = userState?.value?.isImperialMassVolume
    val isImperialLength = userState?.value?.isImperialLength

    // Relative anchor of each body part on the body image.
    val markers = listOf(
        BodyPartMarker(BodyPart.CHEST.key, stringResource(2132017723), Offset(0.55f, 0.27f)),
        BodyPartMarker(BodyPart.ARM.key, stringResource(2132017346), Offset(0.15f, 0.34f)),
        BodyPartMarker(BodyPart.FOREARM.key, stringResource(2132019007), Offset(0.13f, 0.5f)),
        BodyPartMarker(BodyPart.THIGH.key, stringResource(2132022058), Offset(0.3f, 0.65f)),
        BodyPartMarker(BodyPart.NECK.key, stringResource(2132020062), Offset(0.55f, 0.185f)),
        BodyPartMarker(BodyPart.WAIST.key, stringResource(2132022467), Offset(0.55f, 0.43f)),
        BodyPartMarker(BodyPart.HIP.key, stringResource(2132019288), Offset(0.55f, 0.53f)),
        BodyPartMarker(BodyPart.CALF.key, stringResource(2132017535), Offset(0.68f, 0.8525f))
    )
    // Holds one entry per body-part key plus BODY_IMAGE_KEY. Each layout pass replaces the whole
    // map, and that redraws the connecting lines.
    val fieldCoordinates = remember { mutableStateOf(emptyMap<String, LayoutCoordinates>()) }
    val boxCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val unit = if (userState?.value?.preferences?.metricPreferences?.isImperialLength == true) {
        stringResource(2132019350)
    } else {
        "cm"
    }
    val suffix = " $unit"
    // The cursor starts right before the unit suffix.
    val chest = remember {
        val text = (immutable?.chestSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val arm = remember {
        val text = (immutable?.armSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val forearm = remember {
        val text = (immutable?.forearmSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val thigh = remember {
        val text = (immutable?.thighSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val neck = remember {
        val text = (immutable?.neckSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val waist = remember {
        val text = (immutable?.waistSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val hip = remember {
        val text = (immutable?.hipSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val calf = remember {
        val text = (immutable?.calfSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val isButtonEnabled = remember { mutableStateOf(true) }
    val lineColor = colorResource(2131101962)
    val gender = userState?.value?.gender
    // Only the exact value "Hombre" picks the male list. Any other value, including a null user or
    // gender, picks the female list.
    val requiredMeasures = if (gender == "Hombre") maleRequiredMeasures else femaleRequiredMeasures

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .onGloballyPositioned { boxCoordinates.value = it }
    ) {
        // Lines from each body part on the image to its field.
        Canvas(modifier = Modifier.zIndex(11f)) {
            // Nothing is drawn until both the outer box and the body image have reported a
            // position. A field not yet positioned is skipped on its own.
            val box = boxCoordinates.value ?: return@Canvas
            val positions = fieldCoordinates.value
            val image = positions[BODY_IMAGE_KEY] ?: return@Canvas
            // The image origin is expressed in the box's coordinate space, which the field bounds
            // below also use.
            val imageOrigin = box.localPositionOf(image, Offset.Zero)
            markers.forEach { marker ->
                val field = positions[marker.key] ?: return@forEach
                // Without bodyFatInfo every line is drawn at full strength. With it, only the
                // required parts are, matching the dimmed fields.
                val isActive = zalreTecState?.value?.bodyFatInfo == null || marker.key in requiredMeasures
                val start = imageOrigin + Offset(
                    image.size.width * marker.position.x,
                    image.size.height * marker.position.y
                )
                val fieldBounds = box.localBoundingBoxOf(field)
                // The line ends on the side of the field that faces the anchor. Fields left of the
                // anchor get their right edge, and the others get their left edge.
                val end = if (fieldBounds.center.x < start.x) fieldBounds.centerRight else fieldBounds.centerLeft
                // This 0.15 alpha matches the 0.15 alpha used to dim fields that are not required.
                val color = if (isActive) lineColor else lineColor.copy(alpha = 0.15f)
                drawLine(color, start, end, strokeWidth = 1.dp.toPx())
                drawCircle(color, radius = 3.dp.toPx(), center = start)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().zIndex(10f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MeasureTextField(
                    id = BodyPart.CHEST.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.CHEST.key to coordinates)
                            // Coordinates go to restartable only for the field named by
                            // testConfig. Every re-layout of that field reports them again until
                            // testConfig changes.
                            if (testConfig == BodyPart.CHEST.key) restartable(BodyPart.CHEST.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = chest.value,
                    name = stringResource(2132017723),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.CHEST.key,
                    composer = { chest.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.CHEST, it) },
                    isLtr = isImperialLength == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.ARM.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.ARM.key to coordinates)
                            if (testConfig == BodyPart.ARM.key) restartable(BodyPart.ARM.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = arm.value,
                    name = stringResource(2132017346),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.ARM.key,
                    composer = { arm.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.ARM, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.FOREARM.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.FOREARM.key to coordinates)
                            if (testConfig == BodyPart.FOREARM.key) restartable(BodyPart.FOREARM.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = forearm.value,
                    name = stringResource(2132019007),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.FOREARM.key,
                    composer = { forearm.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.FOREARM, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.THIGH.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.THIGH.key to coordinates)
                            if (testConfig == BodyPart.THIGH.key) restartable(BodyPart.THIGH.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = thigh.value,
                    name = stringResource(2132022058),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.THIGH.key,
                    composer = { thigh.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.THIGH, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
            }
            // The fixed 358.dp height sets the measured size that the marker fractions scale
            // against.
            Image(
                painter = painterResource(if (userState?.value?.gender == "Hombre") 2131233259 else 2131233258),
                contentDescription = "Body Measurements",
                modifier = Modifier
                    .height(358.dp)
                    .onGloballyPositioned { coordinates ->
                        fieldCoordinates.value = fieldCoordinates.value + (BODY_IMAGE_KEY to coordinates)
                    }
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                MeasureTextField(
                    id = BodyPart.NECK.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.NECK.key to coordinates)
                            if (testConfig == BodyPart.NECK.key) restartable(BodyPart.NECK.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = neckValue(neck),
                    name = stringResource(2132020062),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.NECK.key,
                    composer = { neck.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.NECK, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.WAIST.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.WAIST.key to coordinates)
                            if (testConfig == BodyPart.WAIST.key) restartable(BodyPart.WAIST.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = waistValue(waist),
                    name = stringResource(2132022467),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.WAIST.key,
                    composer = { waist.value = it },
                    prefs = {},
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.WAIST, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.HIP.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.HIP.key to coordinates)
                            if (testConfig == BodyPart.HIP.key) restartable(BodyPart.HIP.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = hipValue(hip),
                    name = stringResource(2132019288),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.HIP.key,
                    composer = { hip.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.HIP, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
                Spacer(Modifier.height(20.dp))
                MeasureTextField(
                    id = BodyPart.CALF.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.CALF.key to coordinates)
                            if (testConfig == BodyPart.CALF.key) restartable(BodyPart.CALF.key, coordinates)
                        }
                        .noRippleClickable {},
                    textFieldValue = calf.value,
                    name = stringResource(2132017535),
                    trackerState = unit,
                    changeStreak = testConfig == BodyPart.CALF.key,
                    composer = { calf.value = it },
                    measurementAnchor = { progressViewModel?.onMeasureChanged(BodyPart.CALF, it) },
                    isLtr = isImperialMassVolume == true,
                    isError = isImperialLength == true,
                    measurementImplAdapter = zalreTecState?.value?.bodyFatInfo
                )
            }
        }
    }
    Spacer(Modifier.height(35.dp))

    // Text that does not sanitize to a number gives null. This includes the "- -" placeholder
    // whenever sanitizeNumber does not turn it into digits.
    fun measureOf(value: TextFieldValue): Double? = sanitizeNumber(value.text).toDoubleOrNull()

    // While editing, a cleared (null) value also counts as a change.
    var hasAnyMeasure = if (zalreTecState?.value?.isEditing == true) {
        !(measureOf(arm.value) == 0.0 &&
            measureOf(chest.value) == 0.0 &&
            measureOf(thigh.value) == 0.0 &&
            measureOf(waistValue(waist)) == 0.0 &&
            measureOf(hipValue(hip)) == 0.0 &&
            measureOf(neckValue(neck)) == 0.0 &&
            measureOf(forearm.value) == 0.0 &&
            measureOf(calf.value) == 0.0)
    } else {
        !((measureOf(arm.value) == null || measureOf(arm.value) == 0.0) &&
            (measureOf(chest.value) == null || measureOf(chest.value) == 0.0) &&
            (measureOf(thigh.value) == null || measureOf(thigh.value) == 0.0) &&
            (measureOf(waistValue(waist)) == null || measureOf(waistValue(waist)) == 0.0) &&
            (measureOf(hipValue(hip)) == null || measureOf(hipValue(hip)) == 0.0) &&
            (measureOf(neckValue(neck)) == null || measureOf(neckValue(neck)) == 0.0) &&
            (measureOf(forearm.value) == null || measureOf(forearm.value) == 0.0) &&
            (measureOf(calf.value) == null || measureOf(calf.value) == 0.0))
    }
    val hasWaist = measureOf(waistValue(waist)) != null && measureOf(waistValue(waist)) != 0.0
    val hasHip = measureOf(hipValue(hip)) != null && measureOf(hipValue(hip)) != 0.0
    val hasNeck = measureOf(neckValue(neck)) != null && measureOf(neckValue(neck)) != 0.0

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(20.dp))
        val buttonText = stringResource(
            if (zalreTecState?.value?.isEditing == true) 2132022363 else 2132021400
        )
        // The button is disabled while a save is running. With bodyFatInfo present, the
        // any-measure rule is replaced by the required parts. The gender here comes from the user:
        // "Hombre" needs waist and neck, and anyone else also needs hip.
        val isSaveEnabled = if (isEnabled(isButtonEnabled)) {
            if (zalreTecState?.value?.bodyFatInfo != null) {
                hasAnyMeasure = if (userState?.value?.gender == "Hombre") {
                    hasWaist && hasNeck
                } else {
                    hasWaist && hasNeck && hasHip
                }
            }
            hasAnyMeasure
        } else {
            false
        }
        PrimaryButton(
            modifier = Modifier.padding(end = 20.dp),
            enabled = isSaveEnabled,
            text = buttonText,
            cornerRadius = 100.dp,
            onClick = {
                isButtonEnabled.value = false
                scope.launch {
                    progressViewModel?.saveZalreTec(
                        date,
                        immutable,
                        userState?.value,
                        zalreTecState?.value,
                        chest.value.text,
                        arm.value.text,
                        forearm.value.text,
                        thigh.value.text,
                        neckValue(neck).text,
                        waistValue(waist).text,
                        hipValue(hip).text,
                        calf.value.text
                    )
                    // Runs only after saveZalreTec returns. dateStateUpdater is called before
                    // updateDataCaptor, which in MeasureScreen closes the screen.
                    isButtonEnabled.value = true
                    dateStateUpdater()
                    updateDataCaptor()
                }
            }
        )
    }
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))

    // Every outcome clears the pending measure, so the dialog goes away after confirm, dismiss or
    // an outside tap.
    if (zalreTecState?.value?.pendingMeasure != null) {
        ConfirmationDialog(
            title = stringResource(2132017682),
            message = stringResource(2132017681),
            confirmText = stringResource(2132017676),
            dismissText = stringResource(2132017596),
            onConfirm = {
                val measure = zalreTecState.value.pendingMeasure
                if (measure != null) {
                    // Each field is replaced with the pending value plus the unit suffix. A
                    // missing value falls back to the "- -" placeholder.
                    arm.value = TextFieldValue((measure.armSelectedMetric ?: "- -") + suffix)
                    chest.value = TextFieldValue((measure.chestSelectedMetric ?: "- -") + suffix)
                    thigh.value = TextFieldValue((measure.thighSelectedMetric ?: "- -") + suffix)
                    waist.value = TextFieldValue((measure.waistSelectedMetric ?: "- -") + suffix)
                    neck.value = TextFieldValue((measure.neckSelectedMetric ?: "- -") + suffix)
                    forearm.value = TextFieldValue((measure.forearmSelectedMetric ?: "- -") + suffix)
                    calf.value = TextFieldValue((measure.calfSelectedMetric ?: "- -") + suffix)
                }
                progressViewModel?.clearPendingZalreTec()
            },
            onDismiss = { progressViewModel?.clearPendingZalreTec() },
            onDismissRequest = { progressViewModel?.clearPendingZalreTec() }
        )
    }

    val chestOutOfRange = checkInState?.value?.isChestOutOfRange
    // The dialog stays up until confirmed. Confirming resets chest to the placeholder and clears
    // the out-of-range flag.
    if (chestOutOfRange != null) {
        val minText = checkInState.value?.isChestOutOfRange?.let { com.facebook.appevents.j_2.q0(it.min, 2) }
        val maxText = checkInState.value?.isChestOutOfRange?.let { com.facebook.appevents.j_2.q0(it.max, 2) }
        // This unit label is chosen from isImperialLength alone, separately from the unit string
        // shown in the fields.
        val unitName = if (isImperialLength == true) "inches" else "cm"
        val message = stringResource(2132017482, minText.toString(), maxText.toString(), unitName)
        ConfirmationDialog(
            title = stringResource(2132017481),
            message = message,
            confirmText = stringResource(2132017217),
            onConfirm = {
                chest.value = TextFieldValue("- -$suffix")
                progressViewModel?.clearChestOutOfRange()
            }
        )
    }
}

fun neckValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

fun waistValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

fun hipValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

fun isEnabled(binder: State<Boolean>): Boolean {
    return binder.value
}

@Composable
fun MeasureTextField(
    id: String,
    binder: Modifier,
    textFieldValue: TextFieldValue,
    name: String,
    trackerState: String,
    changeStreak: Boolean,
    composer: (TextFieldValue) -> Unit,
    enabled: (Any?) -> Unit = {},
    prefs: () -> Unit = {},
    measurementAnchor: (String) -> Unit,
    isLtr: Boolean,
    isError: Boolean,
    measurementImplAdapter: BodyFatInfo?
) {
    // This choice follows bodyFatInfo.isMale, not the user's gender. Without bodyFatInfo the male
    // list is used, but then no field is dimmed or disabled anyway.
    val requiredMeasures = if (measurementImplAdapter != null && !measurementImplAdapter.isMale) {
        femaleRequiredMeasures
    } else {
        maleRequiredMeasures
    }
    val suffix = " $trackerState"
    val focusRequester = remember { FocusRequester() }
    val smallSize = fixedSp(12)
    val mediumSize = fixedSp(16)
    val largeSize = fixedSp(18)
    val unitColor = colorResource(2131101363)
    // Shows the unit suffix smaller and in its own color.
    val visualTransformation = remember(suffix) {
        VisualTransformation { text ->
            val valueEnd = (text.length - suffix.length).coerceAtLeast(0)
            TransformedText(
                buildAnnotatedString {
                    append(text)
                    addStyle(SpanStyle(fontSize = if (valueEnd == 0) mediumSize else largeSize), 0, valueEnd)
                    addStyle(SpanStyle(color = unitColor, fontSize = smallSize), valueEnd, text.length)
                },
                OffsetMapping.Identity
            )
        }
    }
    // Runs once each time the field enters composition. A value without the unit suffix gets the
    // suffix appended, then takes focus, and then prefs is called. Of the call sites, only waist
    // passes prefs.
    LaunchedEffect(null) {
        if (!textFieldValue.text.endsWith(suffix)) {
            composer(textFieldValue.copy(text = textFieldValue.text + suffix))
            focusRequester.requestFocus()
            prefs()
        }
    }
    val shape = RoundedCornerShape(12.dp)
    val fieldModifier = binder
        .background(colorResource(2131101365), shape)
        .border(0.5.dp, colorResource(2131101366), shape)
    Column(
        modifier = (if (measurementImplAdapter != null && !requiredMeasures.contains(id)) {
            fieldModifier.then(Modifier.alpha(0.15f))
        } else {
            fieldModifier
        }).width(76.dp).height(64.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            text = name,
            style = labelTextStyle.copy(color = colorResource(2131101367), fontSize = fixedSp(12))
        )
        Spacer(Modifier.height(2.dp))
        val fieldEnabled = if (measurementImplAdapter != null) requiredMeasures.contains(id) else true
        val textStyle = TextStyle(
            color = colorResource(2131099951),
            fontSize = fixedSp(16),
            fontFamily = FontFamily(Font(2131296257)),
            textAlign = TextAlign.Center
        )
        DecimalTextField(
            textFieldValue,
            { newValue ->
                composer(newValue)
                // The view model receives the sanitized number text, not the raw text with the
                // suffix. The field itself keeps the raw value through composer.
                measurementAnchor(sanitizeNumber(newValue.text))
            },
            trackerState,
            Modifier.height(20.dp).focusRequester(focusRequester),
            fieldEnabled,
            0,
            false,
            false,
            false,
            "- -",
            textStyle,
            KeyboardOptions(keyboardType = KeyboardType.Decimal),
            null,
            null,
            visualTransformation,
            0,
            {},
            enabled
        )
    }
}
