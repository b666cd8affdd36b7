/*
 * Implements one single-argument function object whose behaviour is chosen by a case number fixed
 * at construction. Each constructor stores its own values in the shared generic slots and sets
 * caseId to 0, 2 or 1, listed in constructor order. invoke casts those slots back to the types
 * that case expects. Case 0 declares the items of a lazy list of days. Case 1 handles a toggle of
 * the automated plan switch. The remaining branch updates text-field selection and input state
 * when the field's layout is positioned. Every path returns Unit.
 */
package app.ui.compose2

import activitylevel.ReplacePlanConfirmAction
import android.content.Context
import app.healthconnect.HapticFeedbackGuard
import app.helpers.ComposeHelpers
import app.input.OffsetMapping
import app.input.TextFieldValue
import app.lambdas3.ComposableLambda
import app.lambdas3.LazyListScope
import app.lists.ItemContentTypeLambda
import utils.ResourceUtils
import app.platform.WindowInfo
import app.platform.WindowInfoImpl
import app.positioning.LayoutCoordinates
import app.progress.LazyItemTypeMapper
import app.selection.TextFieldSelectionManager
import app.swipe.CoroutineScopeHolder
import app.textfield.CoreTextFieldHelpers
import app.textfield.HandleState
import app.textfield.TextFieldSelectionState
import app.textlayout.TextRange
import app.transforms.LayoutTransformAction
import app.ui.compose.DateSet
import app.ui.compose.MultiCaseFunction2
import app.uiutils.ComposeUiUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.runtime.MutableState

class PlanActionLambda2 : (Any?) -> Any? {
    /**
     * caseId selects the branch in invoke. The argument slots hold different types depending on
     * which constructor ran, so reading a slot under the wrong case fails its cast.
     */
    val caseId: Int
    val firstArg: Any?
    val secondArg: Any?
    val flag: Boolean
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?

    constructor(
        items: DateSet,
        reorderState: CoroutineScopeHolder,
        flag: Boolean,
        onMove: (Int, Int) -> Unit,
        hapticFeedback: HapticFeedbackGuard,
        onChanged: (Any?) -> Any?
    ) {
        // This constructor holds a day list, a scope holder, a move callback, a haptic guard and a
        // change callback; each item's content is built from them.
        caseId = 0
        firstArg = items
        secondArg = reorderState
        this.flag = flag
        thirdArg = onMove
        fourthArg = hapticFeedback
        fifthArg = onChanged
    }

    constructor(
        textFieldState: TextFieldSelectionState,
        flag: Boolean,
        windowInfo: WindowInfo,
        manager: TextFieldSelectionManager,
        value: TextFieldValue,
        offsetMapping: OffsetMapping
    ) {
        // This constructor is case 2, although it is the second constructor. Any caseId other than
        // 0 or 1 reaches the final branch in invoke.
        caseId = 2
        firstArg = textFieldState
        this.flag = flag
        secondArg = windowInfo
        thirdArg = manager
        fourthArg = value
        fifthArg = offsetMapping
    }

    constructor(
        flag: Boolean,
        params: ComposeParams,
        context: Context,
        switchState: MutableState<Boolean>,
        userState: MutableState<User?>,
        loadingState: MutableState<Boolean>
    ) {
        caseId = 1
        this.flag = flag
        firstArg = params
        secondArg = context
        thirdArg = switchState
        fourthArg = userState
        fifthArg = loadingState
    }

    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val lazyScope = arg as LazyListScope
                val days = firstArg as DateSet
                val holder = secondArg as CoroutineScopeHolder
                val onEdit = thirdArg as (Int, Int) -> Unit
                val guard = fourthArg as HapticFeedbackGuard
                val onChanged = fifthArg as (Any?) -> Any?
                val itemKey = MultiCaseFunction2(11)

                // One lazy item is declared per entry in days. The key mapper and the content-type
                // lambda both read from days, and the item body is a composable lambda wrapping
                // RemoveIfPredicate with all the captured values.
                lazyScope.items(
                    days.size,
                    LazyItemTypeMapper(itemKey, days, 7),
                    ItemContentTypeLambda(days, 4),
                    ComposableLambda(
                        2039820996,
                        RemoveIfPredicate(days, days, holder, flag, onEdit, guard, onChanged),
                        true
                    )
                )

                return Unit
            }

            1 -> {
                // The argument is the switch's requested new state: true to turn the automated
                // plan on, false to turn it off.
                val v = arg as Boolean
                val replacePlanFragment = firstArg as ComposeParams
                val context = secondArg as Context
                val switchState = thirdArg as MutableState<Boolean>
                val userState = fourthArg as MutableState<User?>
                val loadingState = fifthArg as MutableState<Boolean>
                // When flag is false, the toggle is ignored and nothing changes.
                if (flag) {
                    // The shared view model and its current user must both be non-null here; the
                    // !! operators throw otherwise.
                    val viewModel = replacePlanFragment.getMenuSharedViewModel()!!
                    val user = viewModel.userState.value!!
                    // A non-premium user is always sent to the premium screen, whatever the
                    // requested value. For example, a free user switching on sees the premium
                    // screen and no dialog.
                    if (!user.isPremium()) {
                        ResourceUtils.showPremiumScreen(
                            replacePlanFragment.getFragment()!!,
                            origin = "SWITCH_AUTOMATED_PLAN"
                        )
                    } else if (v) {
                        // Turning the plan on requires confirmation in a dialog that can be
                        // neither cancelled nor dismissed, so one of the two buttons must be
                        // pressed. The confirm and cancel actions receive the switch and user
                        // state so they can apply or undo the change.
                        ResourceUtils.showAlertDialog(
                            replacePlanFragment.getFragment()!!,
                            AlertDialobOject(
                                title = context.getString(R.string.dialog_replace_plan_title),
                                description = context.getString(R.string.dialog_replace_plan_description),
                                positiveButtonText = context.getString(R.string.replace),
                                negativeButtonText = context.getString(R.string.cancel),
                                onValidateClick = ReplacePlanConfirmAction(
                                    switchState,
                                    replacePlanFragment,
                                    userState
                                ),
                                onCancelClick = PlanComposeAction(
                                    switchState,
                                    replacePlanFragment,
                                    context,
                                    userState,
                                    loadingState,
                                    18
                                ),
                                isCancelable = false
                            ),
                            isDismissable = false
                        )
                    } else {
                        // Turning the plan off needs no dialog. It marks the planner off on the
                        // user's diet, sets the switch state to false, and sends the settings map
                        // to updateDietSettings along with the user.
                        val currentUser = userState.value!!
                        currentUser.getDiet().setPlannerOn(false)
                        val params = hashMapOf("planificador" to false)
                        println("check state $v date $params")
                        switchState.value = false
                        replacePlanFragment.getPlanViewModel()!!.updateDietSettings(params, currentUser)
                    }
                }
                return Unit
            }

            else -> {
                // In this branch the argument is the field's layout coordinates. They are stored
                // on the selection state and, when a layout result exists, as its inner
                // coordinates, so the later steps measure against the current position.
                val textBounds = arg as LayoutCoordinates
                val textFieldState = firstArg as TextFieldSelectionState
                textFieldState.layoutCoordinates = textBounds
                val selectionGesture = textFieldState.layoutResult()
                if (selectionGesture != null) {
                    selectionGesture.innerCoordinates = textBounds
                }

                if (flag) {
                    val handleState = textFieldState.handleState()
                    val magnifier = HandleState.Selection
                    val canvas = thirdArg as TextFieldSelectionManager
                    val pressOffset = textFieldState.showCursorHandle
                    val selectedText = fourthArg as TextFieldValue

                    // In selection mode, the floating toolbar shows only if its flag is set and
                    // the window has focus; otherwise it is hidden. The start and end handle
                    // visibility is refreshed, and showCursorHandle becomes whether the selection
                    // range is collapsed.
                    if (handleState == magnifier) {
                        val windowInfo = secondArg as WindowInfo
                        if (textFieldState.showFloatingToolbar.value as Boolean && (windowInfo as WindowInfoImpl).isWindowFocused()) {
                            canvas.showToolbar()
                        } else {
                            canvas.hideToolbar()
                        }

                        textFieldState.showStartHandle.value = ComposeHelpers.isHandleVisible(canvas, true)
                        textFieldState.showEndHandle.value = ComposeHelpers.isHandleVisible(canvas, false)
                        pressOffset.value = TextRange.isCollapsed(selectedText.selection)
                    } else if (textFieldState.handleState() == HandleState.Cursor) {
                        pressOffset.value = ComposeHelpers.isHandleVisible(canvas, true)
                    }

                    val offsetMapping = fifthArg as OffsetMapping
                    // The focused rectangle is re-reported after every reposition, using the
                    // offset mapping between the original and transformed text.
                    CoreTextFieldHelpers.notifyFocusedRect(textFieldState, selectedText, offsetMapping)

                    val selectionController = textFieldState.layoutResult()
                    if (selectionController != null) {
                        val recomposer = textFieldState.inputSession
                        // The platform layout update needs an input session, focus, attached inner
                        // coordinates and decoration coordinates; if any of these is missing, the
                        // update is skipped.
                        if (recomposer != null && textFieldState.hasFocus()) {
                            val coordinates = selectionController.innerCoordinates
                            if (coordinates != null && coordinates.isAttached()) {
                                val manager = selectionController.decorationCoordinates
                                if (manager != null) {
                                    val transform = LayoutTransformAction(coordinates, 16)
                                    val pointerPosition = ComposeUiUtils.visibleBounds(coordinates)
                                    val localPosition = coordinates.localBoundingBoxOf(manager, false)
                                    // The layout is pushed only when this session is still the
                                    // service's current one, so a replaced session never
                                    // overwrites the active session's layout.
                                    if (recomposer.service.currentSession.get() == recomposer) {
                                        val layoutValue = selectionController.value
                                        recomposer.platformService.updateLayout(
                                            selectedText,
                                            offsetMapping,
                                            layoutValue,
                                            transform,
                                            pointerPosition,
                                            localPosition
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                return Unit
            }
        }
    }
}
