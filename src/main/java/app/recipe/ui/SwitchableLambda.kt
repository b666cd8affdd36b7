/*
 * Holds the arguments of one of five click handlers in shared Any? fields and, when invoked, runs
 * the handler chosen by caseId. Case 0 validates and saves a recipe. Case 1 gates a macro save on
 * premium status, preset and a protein-to-weight ratio. Case 2 shares a story image, case 3 saves
 * a body-fat measure, and any other value (set to 4) clears the check-in field flagged as out of
 * range. Field names follow case 0 only; other cases reuse them for unrelated values, so invoke's
 * casts must use the same field-to-argument mapping as the constructor for that case. Suspending
 * work is launched on the stored CoroutineScope, while the rest runs synchronously in invoke.
 */
@file:Suppress("UNCHECKED_CAST")

package app.recipe.ui

import activitylevel.resetAfterDelay
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.zalretec.ZalreTecUIState as ZalreTecUiState
import app.zalretec.ChestRangeKind
import app.zalretec.MeasureSavedCallback
import app.nutrition.progress.ProgressTrackerViewModel
import app.taldaria.shareInstagramStory
import app.share2.ScreenshotSource
import app.share2.ShareDataParam
import app.support.MessageStateHolder
import app.support.MessageType
import app.util.normalizeDecimal
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableIntState

class SwitchableLambda : Function0<Unit> {
    /**
     * Set to 0 to 4 by the constructors; invoke's else branch handles 4 and any other value.
     */
    @JvmField val caseId: Int
    /**
     * All fields are Any? because their contents change per case, e.g. ingredientHeight holds a
     * MutableState<Boolean> in case 0, a ShareDataParam in case 2 and a
     * MutableState<ZalreTecUiState?> in case 3.
     */
    @JvmField val state: Any?
    @JvmField val scope: Any?
    @JvmField val param: Any?
    @JvmField val context: Any?
    @JvmField val callback: Any?
    @JvmField val onAccept: Any?
    @JvmField val onReject: Any?
    @JvmField val listState: Any?
    @JvmField val ingredientHeight: Any?
    @JvmField val showDialog: Any?
    @JvmField val showHighlight: Any?

    constructor(
        state: CreateRecipeUIState,
        scope: CoroutineScope,
        messageHolder: MessageStateHolder,
        context: Context,
        callback: (CreateRecipeUIState) -> Unit,
        onAccept: () -> Unit,
        onReject: () -> Unit,
        listState: LazyListState,
        ingredientHeight: MutableState<Boolean>,
        showDialog: MutableIntState,
        showHighlight: MutableState<Boolean>
    ) {
        // The MessageStateHolder goes into param; showDialog holds the ingredient card height as a
        // MutableIntState.
        this.caseId = 0
        this.state = state
        this.scope = scope
        this.param = messageHolder
        this.context = context
        this.callback = callback
        this.onAccept = onAccept
        this.onReject = onReject
        this.listState = listState
        this.ingredientHeight = ingredientHeight
        this.showDialog = showDialog
        this.showHighlight = showHighlight
    }

    constructor(
        ingredientHeight: MutableState<ZalreTecUiState?>,
        state: ZalreTecImmutable?,
        param: Date?,
        showHighlight: MutableState<User?>,
        context: SoftwareKeyboardController?,
        callback: Ref.ObjectRef<ProgressTrackerViewModel?>,
        onReject: MutableState<Boolean?>,
        listState: MutableState<Boolean?>,
        showDialog: MutableState<Boolean>,
        scope: CoroutineScope,
        onAccept: () -> Unit
    ) {
        // Mapping for case 3: state is the previous measure, param the date, showHighlight the
        // user, context the keyboard controller, callback the view model ref, onReject and
        // listState the scale and device flags, showDialog the input visibility and onAccept the
        // on-saved callback.
        this.caseId = 3
        this.ingredientHeight = ingredientHeight
        this.state = state
        this.param = param
        this.showHighlight = showHighlight
        this.context = context
        this.callback = callback
        this.onReject = onReject
        this.listState = listState
        this.showDialog = showDialog
        this.scope = scope
        this.onAccept = onAccept
    }

    constructor(
        state: ComposeParams,
        param: String,
        callback: User,
        onAccept: String,
        scope: CoroutineScope,
        onReject: Uri,
        listState: GraphicsLayer,
        context: Context,
        ingredientHeight: ShareDataParam,
        showHighlight: GraphicsLayer,
        showDialog: ScreenshotSource
    ) {
        // Mapping for case 2: param is the shared item, callback the user, onAccept the origin
        // string, onReject the Uri, listState and showHighlight the card and background layers,
        // ingredientHeight the share data and showDialog the screenshot source.
        this.caseId = 2
        this.state = state
        this.param = param
        this.callback = callback
        this.onAccept = onAccept
        this.scope = scope
        this.onReject = onReject
        this.listState = listState
        this.context = context
        this.ingredientHeight = ingredientHeight
        this.showHighlight = showHighlight
        this.showDialog = showDialog
    }

    constructor(
        state: User,
        callback: (String) -> Unit,
        param: Ref.IntRef,
        onReject: (String) -> Unit,
        context: Context,
        scope: CoroutineScope,
        onAccept: () -> Unit,
        listState: (String) -> Unit,
        ingredientHeight: MutableState<TextFieldValue>,
        showHighlight: MutableState<User>,
        showDialog: MutableState<Boolean>
    ) {
        // Mapping for case 1: param is the selected preset, callback the paywall route, onReject
        // the message sink, listState the callback reset after a delay, ingredientHeight the
        // protein text and showDialog the warning dialog flag.
        this.caseId = 1
        this.state = state
        this.callback = callback
        this.param = param
        this.onReject = onReject
        this.context = context
        this.scope = scope
        this.onAccept = onAccept
        this.listState = listState
        this.ingredientHeight = ingredientHeight
        this.showHighlight = showHighlight
        this.showDialog = showDialog
    }

    constructor(
        state: Ref.ObjectRef<ProgressTrackerViewModel>,
        ingredientHeight: MutableState<CheckInUIState?>,
        scope: String,
        showHighlight: MutableState<TextFieldValue>,
        param: MutableState<TextFieldValue>,
        context: MutableState<TextFieldValue>,
        callback: MutableState<TextFieldValue>,
        onAccept: MutableState<TextFieldValue>,
        onReject: MutableState<TextFieldValue>,
        listState: MutableState<TextFieldValue>,
        showDialog: MutableState<TextFieldValue>
    ) {
        // In case 4, scope holds the String written into the reset field, and eight fields hold
        // the neck, chest, arm, waist, hip, thigh, calf and forearm text states.
        this.caseId = 4
        this.state = state
        this.ingredientHeight = ingredientHeight
        this.scope = scope
        this.showHighlight = showHighlight
        this.param = param
        this.context = context
        this.callback = callback
        this.onAccept = onAccept
        this.onReject = onReject
        this.listState = listState
        this.showDialog = showDialog
    }

    override fun invoke() {
        when (caseId) {
            0 -> {
                // The generic casts are checked only against the erased class, so a wrong type
                // argument surfaces later, where the value is used.
                val coroutineScope = scope as CoroutineScope
                val messageHolder = param as MessageStateHolder
                val ctx = this.context as Context
                val lazyListState = listState as LazyListState
                val highlightName = ingredientHeight as MutableState<Boolean>
                val ingredientCardHeight = showDialog as MutableIntState
                val showHighlightIngredients = showHighlight as MutableState<Boolean>
                val recipeState = state as CreateRecipeUIState
                // Checks run in order: an empty name wins over missing ingredients, so a recipe
                // lacking both only scrolls to the name field and shows no message.
                if (recipeState.recipeName.length == 0) {
                    coroutineScope.launch { scrollToNameField(lazyListState, highlightName) }
                } else if (recipeState.ingredients.isEmpty()) {
                    // The string resource is shown as a negative message before the list scrolls
                    // to the ingredient card.
                    val message = ctx.getString(2132017975)
                    messageHolder.showMessage(message, MessageType.NEGATIVE)
                    coroutineScope.launch {
                        scrollToIngredients(lazyListState, ingredientCardHeight, showHighlightIngredients)
                    }
                } else {
                    // The copy marks the state as saving and save-requested and is handed to the
                    // callback before onAccept or onReject runs.
                    val updated = recipeState.copy(isSaving = true, isSaveRequested = true)
                    (callback as (CreateRecipeUIState) -> Unit)(updated)
                    // Editing an existing recipe ends in onAccept, creating a new one ends in
                    // onReject.
                    if (recipeState.isEditing) {
                        (onAccept as () -> Unit)()
                    } else {
                        (onReject as () -> Unit)()
                    }
                }
            }
            1 -> {
                val selectedPreset = param as Ref.IntRef
                val ctx = this.context as Context
                val coroutineScope = scope as CoroutineScope
                val saveMacros = onAccept as () -> Unit
                val proteinText = ingredientHeight as MutableState<TextFieldValue>
                val currentUser = showHighlight as MutableState<User>
                val showProteinWarningDialog = showDialog as MutableState<Boolean>
                // A non-premium user is only routed with the given key; no preset or protein check
                // happens.
                if (!(state as User).isPremium) {
                    (callback as (String) -> Unit)("CALORIES_AND_MACROS_SETTINGS")
                } else {
                    val preset = selectedPreset.element
                    // Only presets 99, 100 and 101 reach the protein check; any other value
                    // reports the string resource through onReject and launches resetAfterDelay
                    // with the listState callback.
                    if (preset != 100 && preset != 99 && preset != 101) {
                        val message = ctx.getString(2132021836)
                        (onReject as (String) -> Unit)(message)
                        coroutineScope.launch { resetAfterDelay(listState as (String) -> Unit) }
                    } else {
                        // The protein text is normalized and parsed; if it isn't a number, invoke
                        // returns without a dialog or a save.
                        val protein = normalizeDecimal(proteinText.value.text).toDoubleOrNull() ?: return
                        val lastWeight = currentUser.value.lastWeight.value
                        // Warn when the protein goal is at least three times the last weight
                        if (lastWeight != null && protein >= lastWeight.toDouble() * 3) {
                            // Example: last weight 70 gives a threshold of 210, so protein 210
                            // opens the warning while 209.5 saves; a null last weight always
                            // saves.
                            showProteinWarningDialog.value = true
                        } else {
                            saveMacros()
                        }
                    }
                }
            }
            2 -> {
                // Case 2: records the share and sets loading on the share view model if one is
                // present, logs the event, then builds and shares the story off the main thread.
                val composeParams = state as ComposeParams
                val shareItem = param as String
                val origin = onAccept as String
                val remmberStoryIg = scope as CoroutineScope
                val graphicsLayerCard = listState as GraphicsLayer
                val ctx = this.context as Context
                val shareData = ingredientHeight as ShareDataParam
                val graphicsBackground = showHighlight as GraphicsLayer
                // With ?. a missing shareViewModel or analytics manager skips tracking and
                // logging, but the share is still launched.
                composeParams.shareViewModel?.trackShare(shareItem, "story", (callback as User).isPremium)
                composeParams.shareViewModel?.setLoading(true)
                composeParams.draletoAnalyticsmanager?.logShareEvent("story", origin)
                // shareInstagramStory runs on Dispatchers.IO inside the stored scope, so invoke
                // returns before the story is built.
                remmberStoryIg.launch(Dispatchers.IO) {
                    shareInstagramStory(
                        onReject as Uri,
                        graphicsLayerCard,
                        ctx,
                        shareData,
                        composeParams,
                        graphicsBackground,
                        showDialog as ScreenshotSource
                    )
                }
            }
            3 -> {
                // Case 3: builds a body-fat measure from the typed input and either saves it,
                // updates it or flags it as out of range.
                val viewModelRef = callback as Ref.ObjectRef<ProgressTrackerViewModel?>
                val fromScale = onReject as MutableState<Boolean?>
                val fromDevice = listState as MutableState<Boolean?>
                val showInput = showDialog as MutableState<Boolean>
                val coroutineScope = scope as CoroutineScope
                val uiState = (ingredientHeight as MutableState<ZalreTecUiState?>).value
                // Nothing happens when the UI state or its input value is null.
                if (uiState != null) {
                    val input = uiState.inputValue
                    if (input != null) {
                        // The same input is parsed again inside both builders below, so bodyFat
                        // and the measure's bodyFatPercentage always agree.
                        val bodyFat = normalizeDecimal(input).toDoubleOrNull()
                        val previous = state as ZalreTecImmutable?
                        val date = param as Date?
                        val user = showHighlight as MutableState<User?>
                        // An existing measure is copied with a new id, date, value and source.
                        // Otherwise a new ZalreTec is built.
                        val measure = previous?.let { immutable ->
                            if (date == null) {
                                // This return leaves invoke itself, not just the let, so a missing
                                // date skips the save and keeps the input visible.
                                return
                            }
                            // A missing user or user id also returns from invoke.
                            val currentUser = user.value ?: return
                            val userID = currentUser.userID ?: return
                            // The id is derived from the date and the user id through
                            // WeightModel.generateWeightID.
                            val id = WeightModel.generateWeightID(date, userID)
                            val value = normalizeDecimal(input).toDoubleOrNull()
                            // Scale wins when both flags are true; a null flag counts as false,
                            // giving source 0.
                            val sourceType = if (fromScale.value == true) {
                                1
                            } else if (fromDevice.value == true) {
                                2
                            } else {
                                0
                            }
                            // The previous measure keeps its other fields and gets a new id, a UTC
                            // registration date, the value and the source before being converted
                            // with toZalreTec.
                            immutable.copy(
                                id = id,
                                registrationDate = DateUtils.localToUtc(
                                    WeightModel.fetchRegistrationDateInThePast(date)
                                ),
                                bodyFatPercentage = value,
                                source = sourceType
                            )
                        }?.toZalreTec() ?: run {
                            // Reached when there is no previous measure; the same date and user
                            // checks return from invoke.
                            if (date == null) {
                                return
                            }
                            val currentUser = user.value ?: return
                            val userID = currentUser.userID ?: return
                            val id = WeightModel.generateWeightID(date, userID)
                            val sourceType = if (fromScale.value == true) {
                                1
                            } else if (fromDevice.value == true) {
                                2
                            } else {
                                0
                            }
                            val value = normalizeDecimal(input).toDoubleOrNull()
                            val registrationDate = DateUtils.localToUtc(
                                WeightModel.fetchRegistrationDateInThePast(date)
                            )
                            // A fresh ZalreTec with the id, UTC registration date, value and
                            // source; other constructor parameters keep their defaults.
                            ZalreTec(id, registrationDate, bodyFatPercentage = value, source = sourceType)
                        }
                        // In this case the context field holds the keyboard controller.
                        val keyboardController = this.context as SoftwareKeyboardController?
                        val onSaved = onAccept as () -> Unit
                        // Input that doesn't parse goes to saveMeasure with code 0, a value in
                        // 0..100 inclusive goes to updateMeasure with code 1, and anything else
                        // sets the out-of-range error; e.g. "45.5" updates, "120" shows the error.
                        if (bodyFat == null) {
                            keyboardController?.hide()
                            showInput.value = false
                            // The !! needs viewModelRef.element to be set; otherwise this throws
                            // NullPointerException after the input has already been hidden.
                            viewModelRef.element!!.saveMeasure(measure, MeasureSavedCallback(coroutineScope, onSaved, 0))
                        } else if (!(bodyFat < 0.0) && !(bodyFat > 100.0)) {
                            keyboardController?.hide()
                            showInput.value = false
                            // The measure is passed with false as the second argument, and the
                            // callback carries code 1 instead of 0.
                            viewModelRef.element!!.updateMeasure(
                                measure,
                                false,
                                MeasureSavedCallback(coroutineScope, onSaved, 1)
                            )
                        } else {
                            // The out-of-range path leaves the keyboard and the input open so the
                            // value can be corrected.
                            val viewModel = viewModelRef.element
                            if (viewModel != null) {
                                val current = viewModel.zalreTecState.value
                                viewModel.updateZalreTecState(current?.copy(showOutOfRangeError = true))
                            }
                        }
                    }
                }
            }
            else -> {
                // Case 4: clears the view model's out-of-range marker and empties the text field
                // it pointed at.
                val viewModelRef = state as Ref.ObjectRef<ProgressTrackerViewModel>
                val emptyState = scope as String
                val neckField = showHighlight as MutableState<TextFieldValue>
                val chestField = param as MutableState<TextFieldValue>
                val armField = this.context as MutableState<TextFieldValue>
                val waistField = callback as MutableState<TextFieldValue>
                val hipField = onAccept as MutableState<TextFieldValue>
                val thighField = onReject as MutableState<TextFieldValue>
                val calfField = listState as MutableState<TextFieldValue>
                val forearmField = showDialog as MutableState<TextFieldValue>
                val viewModel = viewModelRef.element
                // The marker is cleared in the view model first; the kind is then read from the
                // MutableState passed in, not from the state just updated.
                val current = viewModel.checkInState.value
                viewModel.updateCheckInState(current?.copy(isChestOutOfRange = null))
                val previousState = (ingredientHeight as MutableState<CheckInUIState?>).value
                // Reset the field whose value was out of range
                when (previousState?.isChestOutOfRange?.kind) {
                    // Each kind maps to one field, whose text is replaced by the stored string
                    // with the cursor at the start; a null marker or another kind changes no
                    // field.
                    ChestRangeKind.NECK ->
                        neckField.value = neckField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.CHEST ->
                        chestField.value = chestField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.ARM ->
                        armField.value = armField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.WAIST ->
                        waistField.value = waistField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.HIP ->
                        hipField.value = hipField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.THIGH ->
                        thighField.value = thighField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.CALF ->
                        calfField.value = calfField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    ChestRangeKind.FOREARM ->
                        forearmField.value = forearmField.value.copy(text = emptyState, selection = TextRange(0, 0))
                    else -> Unit
                }
            }
        }
    }
}
