/*
 * Packs one of four actions into a single no-argument function object. Each constructor stores its
 * arguments in the same ten Any? fields and sets kind, and invoke casts those fields back to the
 * types that constructor took before running the matching branch. Kind 0 checks premium status and
 * the date range, then launches an export on the IO dispatcher. Kind 1 copies calorie preferences
 * into Compose state, kind 2 records a share and launches a card share, and kind 3 blanks seven
 * measure fields and saves a trimmed ZalreTec. The field-to-type pairing in a constructor and in
 * its branch must change together, or invoke throws ClassCastException.
 */
package app.ui.compose2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import paywall.DefaultValueProvider
import app.share2.ShareDataParam
import app.healthconnect.ResourceProvider
import app.taldaria.ShareCardAction
import app.nutrition.progress.ProgressTrackerViewModel
import app.zalretec.ZalreTecUIState as ZalreTecUiState
import utils.NullChecks
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils
import app.onboarding.handlers.PagerUpdateAction

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain callback is expected, and
 * each call reruns the chosen branch.
 */
class ActionLambda2: () -> Unit {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own branches, and every other value,
     * including the 3 set by the first constructor, runs the else branch.
     */
    private var kind:Int = 0
    /**
     * These fields change type with kind; for example coroutineScope holds a CoroutineScope for
     * kinds 0 and 2, a ResourceProvider for kind 1 and a MutableState for kind 3, so they are read
     * only through the casts in invoke.
     */
    private var userDelegate: Any? = null
    private var endDateDelegate: Any? = null
    private var startDateDelegate: Any? = null
    private var loadingDelegate: Any? = null
    private var alphaDelegate:Any? = null
    private var graphicsDelegate: Any? = null
    private var dialogLoadingDelegate:Any? = null
    private var coroutineScope: Any? = null
    private var context: Any? = null
    private var payload: Any? = null

    /**
     * Builds the kind 3 action. A null userDelegate makes invoke do nothing, and
     * changeMessageMeasure becomes the text written after the dashes in each measure field.
     * composeScope must hold a ProgressTrackerViewModel in element by the time the save step runs.
     */
    constructor(
        userDelegate: MutableState<Any?>?,
        changeMessageMeasure: String,
        composeScope: Ref.ObjectRef<*>,
        endDateDelegate: MutableState<Any?>,
        startDateDelegate: MutableState<Any?>,
        loadingDelegate: MutableState<Any?>,
        graphicsDelegate: MutableState<Any?>,
        dialogLoadingDelegate: MutableState<Any?>,
        coroutineScope: MutableState<Any?>,
        alphaDelegate: MutableState<Any?>,
    ) {
        kind = 3
        this.userDelegate = userDelegate
        this.payload = changeMessageMeasure
        this.context = composeScope
        this.endDateDelegate = endDateDelegate
        this.startDateDelegate = startDateDelegate
        this.loadingDelegate = loadingDelegate
        this.graphicsDelegate = graphicsDelegate
        this.dialogLoadingDelegate = dialogLoadingDelegate
        this.coroutineScope = coroutineScope
        this.alphaDelegate = alphaDelegate
    }

    /**
     * Builds the kind 0 export action; alphaDelegate is its only float state, and it receives 0.8
     * when an export starts.
     */
    constructor(
        payload: ComposeParams,
        context: Context,
        coroutineScope: CoroutineScope,
        userDelegate: MutableState<Any?>,
        endDateDelegate: MutableState<Any?>,
        startDateDelegate: MutableState<Any?>,
        loadingDelegate: MutableState<Any?>,
        alphaDelegate: MutableFloatState,
        graphicsDelegate: MutableState<Any?>,
        dialogLoadingDelegate: MutableState<Any?>,
    ) {
        kind = 0
        this.payload = payload
        this.context = context
        this.coroutineScope = coroutineScope
        this.userDelegate = userDelegate
        this.endDateDelegate = endDateDelegate
        this.startDateDelegate = startDateDelegate
        this.loadingDelegate = loadingDelegate
        this.alphaDelegate = alphaDelegate
        this.graphicsDelegate = graphicsDelegate
        this.dialogLoadingDelegate = dialogLoadingDelegate
    }

    /**
     * Builds the kind 2 share action from plain values rather than states, so invoke uses what was
     * passed here even if the caller's Compose state later holds something else.
     */
    constructor(
        payload: ComposeParams,
        userDelegate: String,
        endDateDelegate: User,
        startDateDelegate: String,
        coroutineScope: CoroutineScope,
        loadingDelegate: Uri,
        graphicsDelegate: GraphicsLayer,
        context: Context,
        dialogLoadingDelegate: ShareDataParam,
        alphaDelegate: GraphicsLayer,
    ) {
        kind = 2
        this.payload = payload
        this.userDelegate = userDelegate
        this.endDateDelegate = endDateDelegate
        this.startDateDelegate = startDateDelegate
        this.coroutineScope = coroutineScope
        this.loadingDelegate = loadingDelegate
        this.graphicsDelegate = graphicsDelegate
        this.context = context
        this.dialogLoadingDelegate = dialogLoadingDelegate
        this.alphaDelegate = alphaDelegate
    }

    /**
     * Builds the kind 1 action; coroutineScope carries a ResourceProvider here, and the two double
     * states receive the deficit percentage and the calorie goal.
     */
    constructor(
        payload: DailyRecord,
        context: Context,
        coroutineScope: ResourceProvider,
        userDelegate: MutableState<Any?>,
        dialogLoadingDelegate: MutableDoubleState,
        alphaDelegate: MutableDoubleState,
        endDateDelegate: MutableState<Any?>,
        startDateDelegate: MutableState<Any?>,
        loadingDelegate: MutableState<Any?>,
        graphicsDelegate: MutableState<Any?>,
    ) {
        kind = 1
        this.payload = payload
        this.context = context
        this.coroutineScope = coroutineScope
        this.userDelegate = userDelegate
        this.dialogLoadingDelegate = dialogLoadingDelegate
        this.alphaDelegate = alphaDelegate
        this.endDateDelegate = endDateDelegate
        this.startDateDelegate = startDateDelegate
        this.loadingDelegate = loadingDelegate
        this.graphicsDelegate = graphicsDelegate
    }

    override fun invoke(){
        when (kind) {
            0 -> {
                val params = payload as ComposeParams
                val mContext = context as Context
                val scope = coroutineScope as CoroutineScope
                val user = userDelegate as State<*>
                val endDate = endDateDelegate as MutableState<Any?>
                val startDate = startDateDelegate as MutableState<Any?>
                val isDialogVisible = loadingDelegate as MutableState<Any?>
                val loadingExportAlpha = alphaDelegate as MutableFloatState
                val exportState = graphicsDelegate as MutableState<Any?>
                val textDialogLoading = dialogLoadingDelegate as MutableState<Any?>
                // Non-premium users never reach the range check and get the paywall in the else
                // branch instead.
                if ((user.value as User).isPremium) {
                    // Both dates are truncated to the start of the day, and abs makes their order
                    // irrelevant. If daysBetween gives 33 for the range, the days_export message
                    // is shown and nothing is exported; 32 still exports.
                    if (abs(DateUtils.daysBetween(DateUtils.startOfDay(endDate.value as Date), DateUtils.startOfDay(startDate.value as Date))) > 32) {
                        ViewUtils.showMessage(params.fragment, mContext.getString(R.string.days_export))
                    } else {
                        // The dialog is closed and the alpha state set before the coroutine
                        // starts, so both changes happen on the calling thread rather than inside
                        // the IO work.
                        isDialogVisible.value = false
                        loadingExportAlpha.floatValue = 0.8f
                        // PagerUpdateAction is the coroutine body on Dispatchers.IO; it receives
                        // the export and loading-text states along with both date states.
                        scope.launch(
                            Dispatchers.IO,
                            block = PagerUpdateAction(
                                mContext,
                                params,
                                exportState,
                                textDialogLoading,
                                startDate,
                                endDate,
                                null,
                            ),
                        )
                    }
                } else {
                    ViewUtils.showPaywall(params.fragment, null, null, "EXPORT_DAY", 7)
                }
            }
            1 -> {
                val currentDailyRecord = payload as DailyRecord
                val mContext = context as Context
                // Unlike the other casts, this one allows null, and the possibly null provider
                // goes straight to resolveSpeedLabel.
                val resourceProvider = coroutineScope as ResourceProvider?
                val user = userDelegate as State<*>
                val speedValueRemember = dialogLoadingDelegate as MutableDoubleState
                val targetCalories = alphaDelegate as MutableDoubleState
                val forceTargetCaloriesAnimation = endDateDelegate as MutableState<Any?>
                val isAdjustmentActivated = startDateDelegate as MutableState<Any?>
                val isRestoreLabelVisible = loadingDelegate as MutableState<Any?>
                val speedValueAndColor = graphicsDelegate as MutableState<Any?>

                // Called before the reads below, so any preference values it sets for this user
                // and record are the ones the states pick up.
                AnalyticsLogger.forUser(
                    user.value as User
                )
                    .setDefaultCaloriesPrefencesValues(
                        user.value as User,
                        currentDailyRecord,
                        mContext
                    )

                // Turns the stored deficit into a positive percentage: a stored -0.2 gives
                // abs(-20.0) = 20.0. The !! throws if the user has no preferences, and the same
                // holds for the later reads.
                speedValueRemember.doubleValue =
                    abs(
                        (
                                (user.value as User).preferences!!.caloriesAndMacrosPreference
                                    .calorieDeficitPercentage
                                    .toDouble() * 100.0)
                    )
                println("finalSpeedValue " + speedValueRemember.doubleValue)

                targetCalories.doubleValue =
                    (user.value as User).preferences!!.caloriesAndMacrosPreference
                        .caloriesGoal.toDouble()
                forceTargetCaloriesAnimation.value = true
                println("final target calories " + targetCalories.doubleValue)
                isAdjustmentActivated.value = (user.value as User).preferences!!.caloriesAndMacrosPreference
                    .isAutomaticCaloriesAdjustmentEnabled
                isRestoreLabelVisible.value = false

                // The label is resolved from the percentage just stored, so this must stay after
                // the speedValueRemember assignment.
                speedValueAndColor.value =
                    app.ui.compose2.resolveSpeedLabel(
                        speedValueRemember.doubleValue,
                        (user.value as User),
                        resourceProvider,
                        mContext,
                    )
            }
            2 -> {
                val params = payload as ComposeParams
                val textForPdf = userDelegate as String
                val textDialogUnknown = startDateDelegate as String
                val scope = coroutineScope as CoroutineScope
                val graphicsLayerExport = loadingDelegate as Uri
                val graphicsLayerCard = graphicsDelegate as GraphicsLayer
                val mContext = context as Context
                val loadingExportWaterLayer = dialogLoadingDelegate as ShareDataParam
                val graphicsBackground = alphaDelegate as GraphicsLayer
                // The registration, the shared flag and the analytics call all use safe calls, so
                // a null view model or analytics manager skips only that step, and the card share
                // below still launches; "message" is recorded as the channel in both calls.
                params.shareViewModel?.registerShareEvent(textForPdf, "message", (endDateDelegate as User).isPremium)
                params.shareViewModel?.setShared(true)
                params.draletoAnalyticsmanager?.logShareOption(
                    "message",
                    textDialogUnknown
                )

                // ShareCardAction runs on Dispatchers.IO with the Uri, both graphics layers, the
                // context, the share parameters and the compose params.
                scope.launch(
                    Dispatchers.IO,
                    block = ShareCardAction(graphicsLayerExport, graphicsLayerCard, mContext, loadingExportWaterLayer, graphicsBackground, params, null),
                )
            }
            else -> {
                // Reached for kind 3 and for any other kind value, but only the first constructor
                // supplies the String, ObjectRef and seven states that these casts expect.
                val emptyState = payload as String
                val ref = context as Ref.ObjectRef<*>
                val firstMeasureText = endDateDelegate as MutableState<Any?>
                val secondMeasureText = startDateDelegate as MutableState<Any?>
                val thirdMeasureText = loadingDelegate as MutableState<Any?>
                val fourthMeasureText = graphicsDelegate as MutableState<Any?>
                val fifthMeasureText = dialogLoadingDelegate as MutableState<Any?>
                val sixthMeasureText = coroutineScope as MutableState<Any?>
                val seventhMeasureText = alphaDelegate as MutableState<Any?>
                // A null state holder, ui state, zalreTec or mapped measure turns the whole
                // branch into a no-op.
                val uiStateDelegate = userDelegate as MutableState<Any?>?

                if (uiStateDelegate != null) {
                    val userExtractedUiState = uiStateDelegate.value as ZalreTecUiState?
                    if (userExtractedUiState != null) {
                        val zalreTecImmutable = userExtractedUiState.zalreTec
                        if (zalreTecImmutable != null) {
                            val zalreTec_mapToZalreTec = zalreTecImmutable.toZalreTec()
                            if (zalreTec_mapToZalreTec != null) {
                                val measureClone = NullChecks.deepCopy(zalreTec_mapToZalreTec) as ZalreTec
                                // Keeps the first three values and clears the six values after them
                                val userExtractedZalreTecFinal = measureClone.copy(
                                    measureClone.component1(),
                                    measureClone.component2(),
                                    measureClone.component3(),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                )
                                if (userExtractedZalreTecFinal != null) {
                                    // Each of the seven fields gets "- -" followed by emptyState,
                                    // with the cursor at position 0; with an emptyState of " kg",
                                    // the text becomes "- - kg". Each cast throws if a state does
                                    // not hold a TextFieldValue.
                                    firstMeasureText.value = (firstMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    secondMeasureText.value = (secondMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    thirdMeasureText.value = (thirdMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    fourthMeasureText.value = (fourthMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    fifthMeasureText.value = (fifthMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    sixthMeasureText.value = (sixthMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    seventhMeasureText.value = (seventhMeasureText.value as TextFieldValue).copy(text = "- -" + emptyState, selection = TextRange(0, 0))
                                    (ref.element as ProgressTrackerViewModel).saveZalreTec(userExtractedZalreTecFinal, true, DefaultValueProvider(2))
                                    // After the save, the UI state is read again from the holder
                                    // rather than reused from the start of the branch, and its
                                    // copy with isEditable false goes to the same view model; a
                                    // null state is passed on as null.
                                    val viewModel = ref.element as ProgressTrackerViewModel
                                    val currentUiState = uiStateDelegate.value as ZalreTecUiState?
                                    viewModel.updateUiState(
                                        currentUiState?.copy(isEditable = false)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
