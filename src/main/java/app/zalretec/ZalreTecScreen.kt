/*
 * Builds the Compose screens for entering body measurements and a body-fat percentage, each shown
 * inside a modal bottom sheet. MeasureSheet wraps MeasureScreen, which wraps MeasureFields. The
 * fields keep their text in local state, send each edit to the activity-scoped
 * ProgressTrackerViewModel through onMeasureChanged, and pass all texts to saveZalreTec on save.
 * ZalreTecBottomSheet wraps ZalreTecContent, which renders from the view model's uiState and sends
 * edits, switch changes, deletes and saves back to it, with the user taken from MenuViewModel.
 * Because every view model is obtained with the activity as owner, state set through one
 * composable, such as measureToFocus or pending measures, is seen by the others.
 */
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
import app.ui.buttons.AppButton as PrimaryButton
import app.ui.dialogs.ConfirmationDialog
import uiutils.fixedSp
import modifiers.noRippleClickable
import app.formatting.sanitizeNumber
import app.info.MeasurementsInfoDialog
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import utils.findActivity
import app.ui.components.DragHandle as BottomSheetHandle
import app.textfield.DecimalTextField
import labelTextStyle
import app.user.UserViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.isImperialMassVolume
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.launch
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.sp
import androidx.fragment.app.X
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.data.enums.DataSource
import app.control.SourceType
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import app.ui.buttons.AppButton
import app.ui.dialogs.AppAlertDialog
import app.ui.components.DragHandle as SheetDragHandle
import app.ui.switches.AppSwitch
import app.util.measures.getWaistNeckRequirement
import app.util.text.capitalizeFirst
import app.util.text.normalizeName
import com.bumptech.glide.d_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import app.utils.AppUtils

/**
 * Measures that gate the body-fat flow for a female user: MeasureFields uses this list for any
 * gender other than "Hombre", and MeasureTextField uses it when BodyFatInfo reports not male.
 */
val femaleRequiredMeasures: List<String> = listOf("Waist", "Hip", "Neck")

/**
 * The two-measure list for male users; MeasureTextField also falls back to it whenever no
 * BodyFatInfo is given.
 */
val maleRequiredMeasures: List<String> = listOf("Waist", "Neck")

// Key under which the body image coordinates are stored next to the field coordinates.
private const val BODY_IMAGE_KEY = "body_image"

/**
 * Lays out the header and the measurement form in a vertically scrollable column. The close icon
 * calls background and the info icon calls states; loader is passed down to MeasureFields as the
 * callback that runs after a save. The screen also turns the view model's measureToFocus into a
 * one-shot field selection: selectedMeasure is passed as testConfig, and the callback given to
 * MeasureFields clears it once the chosen field reports its position.
 */
@Composable
fun MeasureScreen(
    date: Date,
    immutable: ZalreTecImmutable?,
    background: () -> Unit,
    loader: () -> Unit,
    states: () -> Unit
) {
    // With no activity, no view model is obtained, and every later view-model call is skipped
    // through the safe-call chain.
    val activity = LocalView.current.context.findActivity()
    var progressViewModel: ProgressViewModel? = null
    if (activity != null) {
        progressViewModel = hiltViewModel(activity)
    }
    // Collected as Compose state, so changes to measureToFocus, editing mode and body-fat info
    // recompose this screen.
    val zalreTecState = progressViewModel?.zalreTecState?.collectAsState()
    // Any non-String value, including a missing state, collapses to false; the effect below acts
    // only when the value is a String naming a field.
    val measureToFocus: Any = zalreTecState?.value?.measureToFocus ?: false
    val selectedMeasure = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so initialisation runs once per entry into composition, with the state value
    // read at that moment.
    LaunchedEffect(Unit) {
        progressViewModel?.initZalreTec(immutable, zalreTecState?.value)
    }
    // Restarts whenever measureToFocus changes. Copying it into selectedMeasure lets MeasureFields
    // clear the selection locally without touching the view model.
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
                // The info icon; in MeasureSheet this callback opens MeasurementsInfoDialog.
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
            // The last argument ignores the key and coordinates it receives and only resets
            // selectedMeasure, so the focus request is consumed after the first report.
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

/**
 * Shows MeasureScreen in a modal bottom sheet that is either fully expanded or hidden, driven by
 * isBusy. The sheet's states callback is routed to MeasureScreen's loader, so it runs after a
 * save. MeasureScreen's own info-icon callback instead toggles the local info dialog.
 */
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
    // skipPartiallyExpanded makes show() go straight to the expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInfoDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on isBusy, so each change animates the sheet once.
    LaunchedEffect(isBusy) {
        if (isBusy) sheetState.show() else sheetState.hide()
    }
    // When isBusy is false nothing below is composed, including the info dialog, so that dialog
    // can only appear while the sheet is present.
    if (!isBusy) return
    // Dismissing by swipe or outside tap calls background directly, without waiting for a hide
    // animation.
    ModalBottomSheet(
        onDismissRequest = { background() },
        sheetState = sheetState,
        containerColor = colorResource(2131099916)
    ) {
        // The close action passed here calls background from invokeOnCompletion, so it fires after
        // the hide coroutine ends, whether that coroutine completed or was cancelled.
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
    // Composed after the sheet rather than inside it; it shows while showInfoDialog is true, and
    // its close callback resets the flag.
    MeasurementsInfoDialog(showInfoDialog.value, { showInfoDialog.value = false })
}

/**
 * Shows eight measurement fields in two columns around a gender-specific body image, draws lines
 * from points on the image to each field, and adds the save button and confirmation dialogs. Each
 * field's text lives in a local MutableState seeded once from immutable, and every edit also goes
 * to onMeasureChanged. When testConfig equals a field key, that field gets changeStreak and
 * reports its position through restartable. Saving passes all texts to saveZalreTec, then runs
 * dateStateUpdater and updateDataCaptor.
 */
@Composable
fun MeasureFields(
    date: Date,
    immutable: ZalreTecImmutable?,
    updateDataCaptor: () -> Unit,
    dateStateUpdater: () -> Unit,
    testConfig: String?,
    restartable: (String, LayoutCoordinates) -> Unit
) {
    // Both hiltViewModel calls use the activity as owner, so they return the same instances that
    // MeasureScreen and other activity-scoped callers see.
    val activity = LocalView.current.context.findActivity()
    var progressViewModel: ProgressViewModel? = null
    val userViewModel: UserViewModel? = if (activity == null) {
        null
    } else {
        progressViewModel = hiltViewModel(activity)
        hiltViewModel(activity)
    }
    val scope = rememberCoroutineScope()
    // The user arrives through LiveData and the other states through flows; all become Compose
    // state, so changes to unit, gender or body-fat info recompose the form.
    val userState: State<User?>? = userViewModel?.user?.observeAsState()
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
    // Maps each BodyPart key, plus BODY_IMAGE_KEY for the image, to the coordinates last reported
    // by onGloballyPositioned. Each report replaces the whole map, and the Canvas reads it, so the
    // lines are redrawn after any field or the image moves.
    val fieldCoordinates = remember { mutableStateOf(emptyMap<String, LayoutCoordinates>()) }
    // The Box's own coordinates, used as the common space into which the image and field positions
    // are converted.
    val boxCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Any value other than an explicit true, including a missing user, gives centimetres.
    val unit = if (userState?.value?.preferences?.metricPreferences?.isImperialLength == true) {
        stringResource(2132019350)
    } else {
        "cm"
    }
    // The leading space is part of the suffix, so the suffix is one character longer than the
    // unit; that extra character is the +1 subtracted for the cursor below.
    val suffix = " $unit"
    // The cursor starts right before the unit suffix.
    val chest = remember {
        // Worked example: with unit "cm", the text "- - cm" has length 6 and the cursor goes to 6
        // - 3 = 3, just after "- -"; for "82.5 cm" it goes to 4. max keeps the offset at 0 or
        // above. The remember has no keys, so later changes to immutable or to the unit do not
        // reset the text.
        val text = (immutable?.chestSelectedMetric ?: "- -") + suffix
        mutableStateOf(TextFieldValue(text, TextRange(max(text.length - (unit.length + 1), 0))))
    }
    val arm = remember {
        // Seeded the same way as chest; each of the eight fields keeps its own state and falls
        // back to "- -" when immutable or its metric is null.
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
    // Cleared while a save is running, so the button cannot start a second save; it is set back
    // after saveZalreTec returns.
    val isButtonEnabled = remember { mutableStateOf(true) }
    val lineColor = colorResource(2131101962)
    val gender = userState?.value?.gender
    // Only the exact string "Hombre" selects the two-measure list; any other or missing gender
    // selects the three-measure list.
    val requiredMeasures = if (gender == "Hombre") maleRequiredMeasures else femaleRequiredMeasures

    // onGloballyPositioned comes after padding, so it records the coordinates of the padded
    // content area. The Canvas below is placed at the top-left of that same area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .onGloballyPositioned { boxCoordinates.value = it }
    ) {
        // Lines from each body part on the image to its field.
        Canvas(modifier = Modifier.zIndex(11f)) {
            // Nothing is drawn until both the Box and the image have reported their coordinates.
            val box = boxCoordinates.value ?: return@Canvas
            val positions = fieldCoordinates.value
            val image = positions[BODY_IMAGE_KEY] ?: return@Canvas
            // Converts the image's top-left corner into the Box's local space, so the marker
            // fractions can be added to it.
            val imageOrigin = box.localPositionOf(image, Offset.Zero)
            markers.forEach { marker ->
                val field = positions[marker.key] ?: return@forEach
                // With no body-fat info, every line is drawn at full strength; otherwise only
                // lines whose key is in requiredMeasures stay full, and the rest fade to 0.15
                // alpha.
                val isActive = zalreTecState?.value?.bodyFatInfo == null || marker.key in requiredMeasures
                // Marker positions are fractions of the image size. For an image 200 px wide and
                // 358 px tall, the chest anchor (0.55, 0.27) lands 110 px right of and about 96.7
                // px below the image origin.
                val start = imageOrigin + Offset(
                    image.size.width * marker.position.x,
                    image.size.height * marker.position.y
                )
                // localBoundingBoxOf gives the field's rectangle in Box space, so the line's start
                // and end share one coordinate system.
                val fieldBounds = box.localBoundingBoxOf(field)
                // A field left of the anchor receives the line at its right edge, otherwise at its
                // left edge, so each line stops at the side facing the image.
                val end = if (fieldBounds.center.x < start.x) fieldBounds.centerRight else fieldBounds.centerLeft
                val color = if (isActive) lineColor else lineColor.copy(alpha = 0.15f)
                drawLine(color, start, end, strokeWidth = 1.dp.toPx())
                drawCircle(color, radius = 3.dp.toPx(), center = start)
            }
        }
        // This Row has a lower zIndex than the Canvas, so the lines and dots draw on top of the
        // fields and the image.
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
                // Each field records its coordinates under its own key for the Canvas. If
                // testConfig names this field, it also reports them through restartable, which in
                // MeasureScreen consumes the selection.
                MeasureTextField(
                    id = BodyPart.CHEST.key,
                    binder = Modifier
                        .onGloballyPositioned { coordinates ->
                            fieldCoordinates.value = fieldCoordinates.value + (BodyPart.CHEST.key to coordinates)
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
            // The picture uses the same "Hombre" check as requiredMeasures. Its height is fixed at
            // 358 dp, and its coordinates are stored under BODY_IMAGE_KEY, the origin for every
            // marker.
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
                // The neck, waist and hip fields read their values through neckValue, waistValue
                // and hipValue, which return the state's value exactly as .value does.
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
                // Waist is the only field that passes prefs, which MeasureTextField calls after
                // adding a missing suffix and requesting focus.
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

    // Parses the sanitized text. A result that does not parse as a number gives null, which the
    // checks below treat differently in editing and creating mode.
    fun measureOf(value: TextFieldValue): Double? = sanitizeNumber(value.text).toDoubleOrNull()

    // While editing, a cleared (null) value also counts as a change.
    var hasAnyMeasure = if (zalreTecState?.value?.isEditing == true) {
        // In editing mode the result is false only when all eight fields parse to exactly 0.0; a
        // single field that parses to null keeps it true.
        !(measureOf(arm.value) == 0.0 &&
            measureOf(chest.value) == 0.0 &&
            measureOf(thigh.value) == 0.0 &&
            measureOf(waistValue(waist)) == 0.0 &&
            measureOf(hipValue(hip)) == 0.0 &&
            measureOf(neckValue(neck)) == 0.0 &&
            measureOf(forearm.value) == 0.0 &&
            measureOf(calf.value) == 0.0)
    } else {
        // When creating, every field must be null or 0.0 for the result to be false. For example,
        // waist parsing to 80.0 with all others null gives true.
        !((measureOf(arm.value) == null || measureOf(arm.value) == 0.0) &&
            (measureOf(chest.value) == null || measureOf(chest.value) == 0.0) &&
            (measureOf(thigh.value) == null || measureOf(thigh.value) == 0.0) &&
            (measureOf(waistValue(waist)) == null || measureOf(waistValue(waist)) == 0.0) &&
            (measureOf(hipValue(hip)) == null || measureOf(hipValue(hip)) == 0.0) &&
            (measureOf(neckValue(neck)) == null || measureOf(neckValue(neck)) == 0.0) &&
            (measureOf(forearm.value) == null || measureOf(forearm.value) == 0.0) &&
            (measureOf(calf.value) == null || measureOf(calf.value) == 0.0))
    }
    // Each flag is true only for a value that parses and is not zero; the flags feed the body-fat
    // rule on the button.
    val hasWaist = measureOf(waistValue(waist)) != null && measureOf(waistValue(waist)) != 0.0
    val hasHip = measureOf(hipValue(hip)) != null && measureOf(hipValue(hip)) != 0.0
    val hasNeck = measureOf(neckValue(neck)) != null && measureOf(neckValue(neck)) != 0.0

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(20.dp))
        // The label depends on whether an existing entry is being edited.
        val buttonText = stringResource(
            if (zalreTecState?.value?.isEditing == true) 2132022363 else 2132021400
        )
        // While a save runs, the button is disabled whatever the values. With body-fat info
        // present, the any-measure result is replaced by the gender rule: "Hombre" needs waist and
        // neck, and every other gender also needs hip; the other five fields then do not count.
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
        // The texts are passed with their unit suffix still attached.
        PrimaryButton(
            modifier = Modifier.padding(end = 20.dp),
            enabled = isSaveEnabled,
            text = buttonText,
            cornerRadius = 100.dp,
            onClick = {
                isButtonEnabled.value = false
                scope.launch {
                    // If progressViewModel is null the save call is skipped, but the button is
                    // still re-enabled and both callbacks still run.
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
    // Reserves the navigation bar's height at the bottom so the button stays clear of it.
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))

    // A pending measure in the view model opens this dialog. Every way of closing it calls
    // clearPendingZalreTec, so it does not reappear on the next recomposition.
    if (zalreTecState?.value?.pendingMeasure != null) {
        ConfirmationDialog(
            title = stringResource(2132017682),
            message = stringResource(2132017681),
            confirmText = stringResource(2132017676),
            dismissText = stringResource(2132017596),
            onConfirm = {
                val measure = zalreTecState.value.pendingMeasure
                if (measure != null) {
                    // The replacement texts use TextFieldValue's default selection at offset 0,
                    // unlike the initial seeding, which places the cursor before the suffix.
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

    // Non-null when the view model has flagged the chest value; its min and max fill in the
    // message.
    val chestOutOfRange = checkInState?.value?.isChestOutOfRange
    if (chestOutOfRange != null) {
        // Both bounds are formatted to two fixed decimals by AppUtils.formatFixedDecimals.
        val minText = checkInState.value?.isChestOutOfRange?.let { AppUtils.formatFixedDecimals(it.min, 2) }
        val maxText = checkInState.value?.isChestOutOfRange?.let { AppUtils.formatFixedDecimals(it.max, 2) }
        // The unit word in the message depends only on isImperialLength.
        val unitName = if (isImperialLength == true) "inches" else "cm"
        val message = stringResource(2132017482, minText.toString(), maxText.toString(), unitName)
        // Only a confirm action is given. Confirming resets the chest field to the placeholder
        // with its suffix and clears the flag, which removes the dialog.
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

/**
 * Reads the state's current value; when called during composition, this subscribes the caller to
 * that state just as reading value directly would.
 */
fun neckValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

fun waistValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

fun hipValue(binder: State<TextFieldValue>): TextFieldValue {
    return binder.value
}

/**
 * Used to block the save button while a save is in progress.
 */
fun isEnabled(binder: State<Boolean>): Boolean {
    return binder.value
}

/**
 * Draws one labelled, fixed-size box around a decimal field whose text carries the unit suffix.
 * Each edit goes to composer as the raw value and to measurementAnchor as the sanitized number
 * text. When measurementImplAdapter is present, fields whose id is not in the gender's required
 * list are faded and disabled.
 */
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
    // The female list is chosen only when body-fat info exists and reports not male. The male list
    // is the default, but it is consulted only when body-fat info exists.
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
        // valueEnd marks where the suffix starts. For "82.5 cm" with suffix " cm" it is 7 - 3 = 4,
        // so "82.5" gets largeSize and " cm" gets smallSize in unitColor. Text shorter than the
        // suffix gives 0, and the whole text is then styled as unit. Keyed on suffix, the
        // transformation is rebuilt when the unit changes.
        VisualTransformation { text ->
            val valueEnd = (text.length - suffix.length).coerceAtLeast(0)
            // Only styles are added and no characters change, so the identity offset mapping keeps
            // cursor positions correct.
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
    // The null key makes this run once when the field enters composition. Text without the suffix
    // gets it appended, the field takes focus and prefs is called. Text that already ends with the
    // suffix is left alone and the field is not focused.
    LaunchedEffect(null) {
        if (!textFieldValue.text.endsWith(suffix)) {
            composer(textFieldValue.copy(text = textFieldValue.text + suffix))
            focusRequester.requestFocus()
            prefs()
        }
    }
    val shape = RoundedCornerShape(12.dp)
    // binder comes first, so the caller's position callback and click handler apply to the whole
    // box before background and border.
    val fieldModifier = binder
        .background(colorResource(2131101365), shape)
        .border(0.5.dp, colorResource(2131101366), shape)
    // The fade is added after background and border, so the whole box, frame included, drops to
    // 0.15 alpha.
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
        // The field is disabled in exactly the faded case: body-fat info is present and the id is
        // outside the required list.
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
                // Runs after composer, so the local text is updated before the view model receives
                // the change through onMeasureChanged.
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
    // skipPartiallyExpanded lets the sheet open straight to full height. The effect keyed on
    // isVisible then animates the sheet once per change.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    LaunchedEffect(isVisible) {
        if (isVisible) sheetState.show() else sheetState.hide()
    }
    if (isVisible) {
        // The default drag handle is turned off because ZalreTecContent draws its own
        // SheetDragHandle.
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
    // The body-fat editor renders almost entirely from the uiState of the activity-scoped
    // ProgressTrackerViewModel: text, selection, loading, edit mode and every dialog flag come
    // from it. User actions go back as view-model calls, so the field shows a change only once the
    // view model publishes it.
    val activity = LocalView.current.context.findActivity()
    val context = LocalContext.current
    var progressTrackerViewModel: ProgressTrackerViewModel? = null
    var menuViewModel: MenuViewModel? = null

    if (activity != null) {
        progressTrackerViewModel = hiltViewModel<ProgressTrackerViewModel>(activity)
        menuViewModel = hiltViewModel<MenuViewModel>(activity)
    }

    // The user comes from MenuViewModel's LiveData here, not from UserViewModel as in
    // MeasureFields.
    val userState = menuViewModel?.getUserLiveData()?.observeAsState()
    val contextState = remember { mutableStateOf(context) }
    val scope = rememberCoroutineScope()
    val uiState = progressTrackerViewModel?.uiState?.collectAsState()
    val healthConnectPermissionManager = d_2.O()
    // Declared with an empty default and reassigned below before any handler runs, so the launcher
    // and the switch both receive the import-then-dialog callback.
    var onPermissionResult: () -> Unit = {}
    // A local copy of the waist, neck and hip requirement, computed at start. The dialog near the
    // end shows when either this copy or the one in uiState is set.
    val waistNeckRequirement = remember { mutableStateOf<WaistNeckRequirement?>(null) }
    val healthConnectPrefs = progressTrackerViewModel?.healthConnectPrefs?.collectAsStateWithLifecycle()

    // Inicialización del estado
    LaunchedEffect(Unit) {
        // Runs once. The requirement uses the user available at that moment, so if the LiveData
        // has not yet delivered a user, the local requirement stays null.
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
    // Keyed on the whole uiState value, so it is recomputed on every emission. In edit mode it
    // follows isValid, defaulting to false; otherwise it needs no error and a fat text that is
    // non-empty after normalizeName.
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

    // A new TextFieldValue is built only when the error, text or selection changes in uiState.
    // With the HealthConnectNoData failure, the field shows a message string instead of a number.
    // With no state, the text is empty and the cursor defaults to offset 0.
    val textFieldValue = remember(
        uiState?.value?.error,
        uiState?.value?.fatPercentText,
        uiState?.value?.selection
    ) {
        val error = uiState?.value?.error
        val text = if (error is Failure.HealthConnectNoData) {
            context.getString(2132019256)
        } else if (uiState != null) {
            uiState.value?.fatPercentText ?: ""
        } else {
            ""
        }
        val selection = uiState?.value?.selection ?: TextRange(0)
        mutableStateOf(TextFieldValue(text, selection))
    }

    // Set on the first edit or focus. It is a key of the validation effect, so validation re-runs
    // once the user has touched the field.
    val hasUserInput = remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }
    val saveScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Any import result other than true, including null when no view model is available, opens the
    // permission dialog.
    onPermissionResult = {
        scope.launch {
            val imported = progressTrackerViewModel?.importHealthConnectFat(
                context,
                menuViewModel?.getUserLiveData()?.value
            )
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

    // The validation effect is in composition only while edit mode is on. It re-runs whenever the
    // fat text or hasUserInput changes.
    if (uiState != null) {
        val state = uiState.value
        if (state != null && state.isEditMode) {
            LaunchedEffect(uiState.value?.fatPercentText, hasUserInput.value) {
                progressTrackerViewModel?.validateFatPercentage(uiState.value?.fatPercentText, hasUserInput.value)
            }
        }
    }

    // Shown after an import that did not succeed; confirming calls openSettings on the permission
    // manager, and dismissing clears the flag.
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

    // Keyed on shouldReload, so it reacts once per change and reloads only when the flag is true,
    // passing the current user.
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
                // While loading, a spinner replaces the text field, so no input is possible until
                // the view model finishes.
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
                    // These remembers have no key, so they keep values from the first composition
                    // of this branch; the focus handler below refreshes them.
                    val trimmedText = remember {
                        mutableStateOf(textFieldValue.value.text.substringBefore(" ").trim())
                    }
                    val editedText = remember { mutableStateOf(textFieldValue.value.text) }
                    val isTextSelected = remember { mutableStateOf(false) }
                    // onValueChange never writes textFieldValue. The displayed text changes only
                    // after onFatPercentageChanged updates fatPercentText or selection in uiState
                    // and the keyed remember rebuilds the value.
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
                                // Taps during loading do not mark the input as active.
                                if (uiState?.value?.isLoading != true) {
                                    isInputActive = true
                                }
                            }
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    // On gaining focus, the local snapshots are refreshed and
                                    // hasUserInput is set, which also re-keys the validation
                                    // effect in edit mode.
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
            // Priority order: the fatFromHealthConnect flag first, then automatic calculation,
            // then the third label when neither is on.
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
                // The delete icon requires canDelete and no load in progress.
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
            // With the preference enabled, the title may carry a subtitle, shown only while
            // isFatEnabled is exactly false; without the preference, the title sits alone in a 40
            // dp column.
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
            // The checked look follows isFatEnabled from uiState, so toggling does not flip the
            // switch by itself: turning it on asks for permissions with the launcher and
            // onPermissionResult, and turning it off calls disableHealthConnectFat.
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
            // Delegates to updateFatPercentage; userState must hold a user at this point, because
            // that helper dereferences it with !!.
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
        // The label depends on edit mode, using the same resources as the measurement form's
        // button.
        val buttonText = if (uiState?.value?.isEditMode == true) {
            stringResource(2132022363)
        } else {
            stringResource(2132021400)
        }
        // Enabled state comes from isSaveEnabled. The keyboard is hidden first, and onBack runs
        // only after saveFatPercentage returns.
        AppButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            enabled = isSaveEnabled,
            text = buttonText,
            fontFamily = buttonFont,
            onClick = {
                keyboardController?.hide()
                saveScope.launch {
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
            // The accepted weight range is given as fixed text, in pounds or kilograms according
            // to isImperialMassVolume; confirming lets the view model clear the warning.
            if (state != null && state.showWeightRangeWarning) {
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
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))

        println("waistNeckRequired " + waistNeckRequirement.value)

        // Diálogo cuando faltan medidas de cintura, cuello o cadera
        val stateRequirement = uiState?.value?.waistNeckRequirement
        // The dialog shows when either source holds a requirement; the uiState copy takes
        // precedence when both are set.
        if (stateRequirement != null || waistNeckRequirement.value != null) {
            val requirement = uiState?.value?.waistNeckRequirement ?: waistNeckRequirement.value
            // Example: neck and waist required but not hip picks the two-name title with neck and
            // waist, and only hip required picks the one-name title with hip. All three required,
            // or none of the flags set, uses the generic title.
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
            // Both buttons clear the local and the uiState requirement so the dialog closes;
            // confirm then navigates to progress.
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
    // The conflict dialog is composed outside the Column and shows whenever uiState carries a
    // conflicting measure.
    if (pendingMeasure != null) {
        // The elvis return only leaves this composable, and nothing follows it here.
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
        // Confirm replaces the current value with the pending measure and the dismiss callback
        // keeps the current one. A dismiss request only clears conflictingMeasure in uiState,
        // without choosing either.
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
    // Every branch below updates uiState through copy of the current value.
    val zalreTec = zalreTecImmutable?.toZalreTec()
    // user must not be null: the !! throws NullPointerException otherwise. A non-null requirement
    // means a needed measure is missing.
    val requirement = getWaistNeckRequirement(user!!, zalreTec)

    // Enabling with a missing measure only stores the requirement in uiState, which opens the
    // requirement dialog in ZalreTecContent; the autoCalculate flag is not changed.
    if (enabled && requirement != null) {
        if (viewModel != null) {
            viewModel.updateUiState(viewModel.uiState.value?.copy(waistNeckRequirement = requirement))
        }
    } else if (enabled) {
        // With every needed measure present, the fat is calculated from the user and the measure,
        // formatted to two fixed decimals and suffixed with " %"; a null format result gives "0
        // %". If zalreTecImmutable is null, nothing is updated.
        val measure = zalreTecImmutable?.toZalreTec()
        if (measure != null) {
            val formattedFat = AppUtils.formatFixedDecimals(User.calculateFatPercentage(user, measure), 2)
            val fatText = (formattedFat ?: "0") + " %"
            if (viewModel != null) {
                // The calculated text also becomes initialText, the selection is cleared,
                // automatic calculation is turned on and fatFromHealthConnect is turned off.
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
        // Disabling shows the "-- %" placeholder and clears initialText, while
        // fatFromHealthConnect is left unchanged.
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
